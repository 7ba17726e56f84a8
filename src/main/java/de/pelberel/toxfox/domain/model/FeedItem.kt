/*
 * Holds one feed entry, where url, imageUrl and onboardingStep may be null.
 */
package de.pelberel.toxfox.domain.model

import java.util.Date

data class FeedItem(
    val id: Int,
    val title: String,
    val teaser: String,
    val url: String?,
    val imageUrl: String?,
    val publishAt: Date,
    val isPushNotification: Boolean,
    val onboardingStep: Int?,
)
