/*
 * Describes one remotely fetched product, with its grouped ingredients, its safety verdict and
 * optional follow-up actions.
 */
package de.pelberel.toxfox.data.remote.model

import java.util.Date

/**
 * Only id, barcode, the image flag, the ingredient groups, safety state, update time and message,
 * and availability are non-nullable; every other field may be null.
 */
data class Product (
    val id: Int,
    val name: String?,
    val barcode: String,
    val barcode_standard: String?,
    val image_url: String?,
    val image_is_scaleable: Boolean,
    val vendor_name: String?,
    val product_category_name: String?,
    val ingredients_by_category: List<IngredientsByCategory>,
    val safety_state: SafetyState,
    val not_supported_message: String?,
    val behaviour: Behaviour?,
    val call_to_action: CallToAction?,
    val updated_at: Date,
    val last_update_message: String,
    val is_commercially_available: Boolean,
    val protest_email_template: ProtestEmailTemplate?,
    val promotion_action: PromotionAction?,
    val share_product_message: String?,


)
