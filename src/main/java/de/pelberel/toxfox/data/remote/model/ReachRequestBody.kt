/*
 * Wraps a single product id as a request body, using the same Int type as Product.id.
 */
package de.pelberel.toxfox.data.remote.model

data class ReachRequestBody(
    val product_id: Int
)
