/*
 * Forwards the error logging setting straight to the client repository without changing or
 * checking it.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.ClientRepository

internal class SetNotificationSettingsUseCaseImpl(
    private val clientRepo: ClientRepository
) : SetNotificationSettingsUseCase {

    override fun setErrorLoggingEnabled(enabled: Boolean) {
        clientRepo.setErrorLoggingEnabled(enabled)
    }
}
