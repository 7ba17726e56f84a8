package de.pelberel.toxfox.data.local

import java.security.SecureRandom

/**
 * Local representation of App Settings
 *
 * @param clientId unique id for the client
 * @param clientKey unique private key for the client
 * @param accessToken access tokens needed for api calls
 * @param qaNotificationsEnabled switch indicating if qa notifications are enabled
 * @param errorLoggingEnabled switch indicating if app should send error logs
 * @param seenOnboardingStep latest onboarding step the user reached
 */
data class AppSettings(
    val clientId: String? = null,
    val clientKey: String,
    val accessToken: String? = null,
    val qaNotificationsEnabled: Boolean = false,
    val errorLoggingEnabled: Boolean = true,
    val seenOnboardingStep: Int? = null,
) {
    companion object {
        private const val CLIENT_KEY_CHAR_COUNT: Int = 64
        /**
         * The \$ escapes a literal dollar sign; the set holds 90 characters.
         */
        private const val PERMITTED_KEY_CHARS: String =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#\$%^&*()-_=+[{]}`~,<.>?;:|"

        /**
         * Only the key is generated; no client id or token, error logging on.
         */
        fun createWithNewClientKey(): AppSettings {
            return AppSettings(clientKey = createClientKey())
        }

        private fun createClientKey(): String {
            val random = SecureRandom()
            var result = ""
            for (i in 0..<CLIENT_KEY_CHAR_COUNT) {
                // nextDouble() lies in [0, 1), so the index stays within 0..89; e.g. 0.999 × 90 =
                // 89.91 → 89.
                val index = (random.nextDouble() * PERMITTED_KEY_CHARS.length).toInt()
                result += PERMITTED_KEY_CHARS[index]
            }
            return result
        }
    }
}
