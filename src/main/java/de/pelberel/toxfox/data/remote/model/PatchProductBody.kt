/*
 * Request body for partially updating a product; fields left null default.
 */
package de.pelberel.toxfox.data.remote.model

data class PatchProductBody(
    val product_category_id: Int? = null,
    val vendor_id: Int? = null,
    val vendor_name: String? = null,
    val vendor_reach_contact_email: String? = null,
)
