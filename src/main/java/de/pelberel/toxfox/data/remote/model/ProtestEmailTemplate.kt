/*
 * Carries the recipient, subject and body used to prefill one protest mail.
 */
package de.pelberel.toxfox.data.remote.model

data class ProtestEmailTemplate(
    val to: String,
    val subject: String,
    val body: String,
)
