/*
 * Holds the message returned after a newsletter subscription request.
 */
package de.pelberel.toxfox.data.remote.model

data class NewsletterSubscribeResponse(
    val message: String,
)
