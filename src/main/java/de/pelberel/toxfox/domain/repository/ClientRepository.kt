package de.pelberel.toxfox.domain.repository

import androidx.lifecycle.LiveData
import de.pelberel.toxfox.domain.model.NotificationSettings

/**
 * Only the suspend members need a coroutine. requestClientAccessTokenUpdate and the settings
 * getters and setters are plain functions, callable from non-suspending code.
 * subscribeToNewsletter reports failure through this package's Result.
 */
interface ClientRepository {
    /**
     * Gets the access token from persistent storage.
     *
     * @return The access token.
     */
    fun getAccessToken(): String?

    /**
     * Gets the seen onboarding step from persistent storage.
     *
     * @return The seen onboarding step.
     */
    fun getSeenOnboardingStep(): Int?

    /**
     * Sets the seen onboarding step in persistent storage.
     *
     * @param seenStep The seen onboarding step.
     */
    fun setSeenOnboardingStep(seenStep: Int)

    /**
     * Refreshes the access token.
     */
    suspend fun refreshAccessToken()

    /**
     * Requests a refresh for the client access token. Function is synchronous.
     */
    fun requestClientAccessTokenUpdate()

    /**
     * Sets the flag to indicate that an app update is required.
     */
    fun setAppUpdateRequired()

    /**
     * Gets the flag to indicate that an app update is required.
     */
    fun getAppUpdateRequired(): LiveData<Boolean>

    /**
     * Get notification settings.
     *
     * @return status of notification permissions
     */
    fun getAppNotificationSettings(): NotificationSettings

    /**
     * Subscribes to newsletter service
     *
     * @return email if and when subscription was successful
     */
    suspend fun subscribeToNewsletter(): Result<String>


    /**
     * Save error logging settings.
     *
     * @param enabled
     */
    fun setErrorLoggingEnabled(enabled: Boolean)
}
