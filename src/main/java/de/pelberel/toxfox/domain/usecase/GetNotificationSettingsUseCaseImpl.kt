/*
 * Reads the client repository's app notification settings and returns them as they are, without
 * suspending or mapping.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.NotificationSettings
import de.pelberel.toxfox.domain.repository.ClientRepository

internal class GetNotificationSettingsUseCaseImpl(
    private val clientRepo: ClientRepository
) : GetNotificationSettingsUseCase {

    override operator fun invoke(): NotificationSettings =
        clientRepo.getAppNotificationSettings()
}
