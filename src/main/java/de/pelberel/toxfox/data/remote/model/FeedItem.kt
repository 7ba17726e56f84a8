/*
 * Feed entry with a required publish Date and a nullable url, image_path and onboarding_step,
 * paired with string constants for some field names.
 */
package de.pelberel.toxfox.data.remote.model

import java.util.Date

data class FeedItem(
    val id: Int,
    val title: String,
    val teaser: String,
    val url: String?,
    val image_path: String?,
    val publish_at: Date,
    val is_push_notification: Boolean,
    val onboarding_step: Int?
) {
    /**
     * Keys covers only five fields, and imagePath maps to the snake_case name image_path.
     */
    companion object Keys {
        const val id = "id"
        const val title = "title"
        const val teaser = "teaser"
        const val url = "url"
        const val imagePath = "image_path"
    }
}
