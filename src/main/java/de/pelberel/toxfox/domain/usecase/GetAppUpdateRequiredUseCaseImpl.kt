/*
 * Exposes the client repository's app-update-required LiveData directly, with no mapping or
 * caching in between.
 */
package de.pelberel.toxfox.domain.usecase

import androidx.lifecycle.LiveData
import de.pelberel.toxfox.domain.repository.ClientRepository

internal class GetAppUpdateRequiredUseCaseImpl(
    private val clientRepo: ClientRepository
) : GetAppUpdateRequiredUseCase {

    override fun invoke(): LiveData<Boolean> =
        clientRepo.getAppUpdateRequired()
}
