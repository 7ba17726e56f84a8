/*
 * Supplies observable client activities by first calling the repository's update step, then
 * returning its activities LiveData.
 */
package de.pelberel.toxfox.domain.usecase

import androidx.lifecycle.LiveData
import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.domain.repository.Result

internal class GetClientActivitiesUseCaseImpl(
    private val clientActivityRepo: ClientActivityRepository
) : GetClientActivitiesUseCase {

    override operator fun invoke(): LiveData<Result<List<ClientActivity>>> {
        // Runs on every invocation, before the LiveData is handed back, so each caller triggers
        // this step again.
        clientActivityRepo.updateClientActivities()
        return clientActivityRepo.getActivities()
    }
}
