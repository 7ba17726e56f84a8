/*
 * Builds a user-agent string from a fixed app identifier, the default locale's language, the
 * Android SDK level and the device's details.
 */
package de.pelberel.toxfox.util

import android.os.Build
import de.pelberel.toxfox.domain.util.GetUserAgent
import java.util.Locale

class GetUserAgentImpl :
    GetUserAgent {
    override fun invoke(): String {
        val version = Build.VERSION.SDK_INT
        val locale = Locale.getDefault()
        val language = locale.language

        // Comma-separated, with no spaces, inside the final parentheses.
        val deviceInfo = "${Build.MANUFACTURER},${Build.BRAND},${Build.MODEL}"

        return "Toxfox/4.1.0-g-release " +
                "(master/7be8997; $language) " +
                "Android/$version ($deviceInfo)"
    }
}
