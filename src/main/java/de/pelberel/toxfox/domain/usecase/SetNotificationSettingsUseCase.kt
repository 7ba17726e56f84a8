package de.pelberel.toxfox.domain.usecase

/**
 * Use case interface for modifying the application's notification settings.
 */
interface SetNotificationSettingsUseCase {
    /**
     * @param enabled Whether error logging should be enabled
     */
    fun setErrorLoggingEnabled(enabled: Boolean)
}
