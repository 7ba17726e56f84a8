/*
 * Contract for observing the list of client activities wrapped in a repository Result.
 */
package de.pelberel.toxfox.domain.usecase

import androidx.lifecycle.LiveData
import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.repository.Result

interface GetClientActivitiesUseCase {
    operator fun invoke(): LiveData<Result<List<ClientActivity>>>
}
