/*
 * Turns a numeric error code into text for the user, with a dedicated message for rate limiting.
 */
package de.pelberel.toxfox.ui.common.util

import androidx.fragment.app.Fragment

import de.pelberel.toxfox.R
import de.pelberel.toxfox.domain.repository.Result

fun Fragment.getErrorMessage(errorCode: Int): String {
    return if (errorCode == Result.rateLimitCode) {
        getString(R.string.rate_limit_error)
    } else {
        // Any other code, including zero or a negative one, is inserted into the generic message.
        getString(R.string.something_went_wrong_message, errorCode)
    }
}
