/*
 * Contract for removing stored client activities, either all at once or one at a time.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.repository.Result

interface DeleteClientActivityUseCase {
    suspend fun deleteAll(): Result<Unit>
    suspend fun deleteSingle(clientActivity: ClientActivity): Result<Unit>
}
