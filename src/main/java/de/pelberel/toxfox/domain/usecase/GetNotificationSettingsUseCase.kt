/*
 * Contract for reading the current notification settings without suspending.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.NotificationSettings

interface GetNotificationSettingsUseCase {
    operator fun invoke(): NotificationSettings
}
