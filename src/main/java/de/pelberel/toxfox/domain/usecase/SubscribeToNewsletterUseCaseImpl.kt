/*
 * Delegates newsletter subscription entirely to ClientRepository and returns its Result<String>
 * unchanged; the class holds no state and adds no checks.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.Result

internal class SubscribeToNewsletterUseCaseImpl(
    private val clientRepo: ClientRepository,
) : SubscribeToNewsletterUseCase {

    override suspend operator fun invoke(): Result<String> {
        return clientRepo.subscribeToNewsletter()
    }
}
