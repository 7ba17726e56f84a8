/*
 * Holds three flags, one each for news, product and Q&A notification subscriptions.
 */
package de.pelberel.toxfox.data.remote.model

data class ClientSubscriptions(
    val subscribe_to_news_notifications: Boolean,
    val subscribe_to_product_notifications: Boolean,
    val subscribe_to_qa_notifications: Boolean
)
