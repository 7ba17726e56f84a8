package de.pelberel.toxfox.domain.model

/**
 * Notification settings
 *
 * @property errorLoggingEnabled whether error logging is enabled
 */
data class NotificationSettings(
    val errorLoggingEnabled: Boolean = true
)
