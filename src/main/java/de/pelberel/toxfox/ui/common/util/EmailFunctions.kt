package de.pelberel.toxfox.ui.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the user's mail app with a new mail to [email]; subject and message are prefilled when
 * given.
 */
fun Context.sendEmail(email: String, subject: String? = null, message: String? = null) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
    message?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
    startActivity(intent)
}
