/*
 * Client id, access token and notification flags returned by registration and token renewal.
 */
package de.pelberel.toxfox.data.remote.model

data class Client(
    val client_id: String,
    val access_token: String,
    val subscribe_to_news_notifications: Boolean,
    val subscribe_to_product_notifications: Boolean,
    val subscribe_to_qa_notifications: Boolean,
)
