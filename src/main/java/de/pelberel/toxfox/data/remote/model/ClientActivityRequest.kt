/*
 * Request body naming, by id, the product for a new client activity.
 */
package de.pelberel.toxfox.data.remote.model

data class ClientActivityRequest(
    val product_id: Int,
)
