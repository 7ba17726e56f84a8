package de.pelberel.toxfox.domain.util

import android.os.Bundle
import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData

/**
 * Parses push message payloads given either as a **Bundle** or as a **Map**.
 */
interface PushMessageDataParser {
    /**
     * Returns null instead of throwing when required payload fields are missing.
     */
    fun parseProductUpdate(map: Map<String, String>): ProductUpdateMessageData?

    fun parseProductUpdate(bundle: Bundle): ProductUpdateMessageData?

    fun parseFeedItem(bundle: Bundle): FeedItem?
}
