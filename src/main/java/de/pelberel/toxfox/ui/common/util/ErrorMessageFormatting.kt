package de.pelberel.toxfox.ui.common.util

import androidx.fragment.app.Fragment

import de.pelberel.toxfox.R

fun Fragment.getErrorMessage(errorCode: Int): String {
    // 429: Too Many Requests
    return if (errorCode == 429) {
        getString(R.string.rate_limit_error)
    } else {
        // Any other code is shown inside the generic message.
        getString(R.string.something_went_wrong_message, errorCode)
    }
}
