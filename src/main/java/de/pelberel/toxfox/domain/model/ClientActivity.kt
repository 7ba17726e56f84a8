/*
 * Ties a product to an integer id and its last update time.
 */
package de.pelberel.toxfox.domain.model

import java.util.Date

data class ClientActivity(
    val id: Int,
    val updatedAt: Date,
    val product: Product,
)
