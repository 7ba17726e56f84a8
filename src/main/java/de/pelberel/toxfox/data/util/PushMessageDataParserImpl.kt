/*
 * Turns push-message payloads, which arrive either as a string map or as a Bundle, into domain
 * objects. Both product-update overloads read the same two keys and pass them to one shared
 * helper. That helper decodes the in-app message JSON with Moshi and returns data only when both
 * the barcode and the message are present. Feed items are read from fixed Bundle keys and need a
 * title and a teaser.
 */
package de.pelberel.toxfox.data.util

import android.os.Bundle
import de.pelberel.toxfox.data.common.moshiBuilder
import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.domain.model.InAppMessage
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData
import de.pelberel.toxfox.domain.util.PushMessageDataParser
import java.util.Date
import timber.log.Timber

object PushMessageDataParserImpl : PushMessageDataParser {
    /**
     * The map and Bundle overloads both look up these keys, so both payload forms follow one
     * format.
     */
    private const val inAppMessageKey = "in_app_message"
    private const val productBarcodeKey = "product_barcode"

    override fun parseProductUpdate(map: Map<String, String>): ProductUpdateMessageData? = toProductUpdateMessageData(
        productBarcode = map[productBarcodeKey],
        inAppMessageJson = map[inAppMessageKey],
    )

    override fun parseProductUpdate(bundle: Bundle): ProductUpdateMessageData? = toProductUpdateMessageData(
        productBarcode = bundle.getString(productBarcodeKey),
        inAppMessageJson = bundle.getString(inAppMessageKey),
    )

    override fun parseFeedItem(bundle: Bundle): FeedItem? {
        // Bundle.getInt returns 0 for an absent key, so a missing id gives a feed item with id 0
        // rather than a null result.
        val id = bundle.getInt("id")
        val title = bundle.getString("title")
        val teaser = bundle.getString("teaser")
        val url = bundle.getString("url")
        val imagePath = bundle.getString("image_path")

        // Only title and teaser are required; url and imagePath may stay null.
        if (title == null || teaser == null) return null
        return FeedItem(
            id, title, teaser, url, imagePath, Date(), true, null
        )
    }

    private fun toProductUpdateMessageData(
        productBarcode: String?,
        inAppMessageJson: String?,
    ): ProductUpdateMessageData? {
        // ?.run skips Moshi entirely when no JSON is present, and a new Moshi instance is built on
        // each call; malformed JSON makes fromJson throw, and nothing here catches it.
        val inAppMessage: InAppMessage? = inAppMessageJson?.run {
            moshiBuilder().build().adapter(InAppMessage::class.java).fromJson(this)
        }

        if (productBarcode != null && inAppMessage != null) {
            return ProductUpdateMessageData(inAppMessage, productBarcode)
        }
        // Reached when either the barcode or the message is missing, so callers only ever see null
        // here.
        Timber.w("Failed to parse remote message!")
        return null
    }
}
