/*
 * Deletes client activities by forwarding each call to the client activity repository; both
 * methods suspend and return the repository's Result unchanged.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.domain.repository.Result

internal class DeleteClientActivityUseCaseImpl(
    val clientActivityRepo: ClientActivityRepository
) : DeleteClientActivityUseCase {

    override suspend fun deleteAll(): Result<Unit> =
        clientActivityRepo.deleteAllClientActivity()

    /**
     * Only the activity's id is passed, so the repository is told which activity to remove by id
     * alone.
     */
    override suspend fun deleteSingle(clientActivity: ClientActivity): Result<Unit> =
        clientActivityRepo.deleteClientActivity(id = clientActivity.id)
}
