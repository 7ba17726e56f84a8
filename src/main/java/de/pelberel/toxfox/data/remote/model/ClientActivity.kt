/*
 * One client activity: a product with its activity id and last update time.
 */
package de.pelberel.toxfox.data.remote.model

import java.util.Date

data class ClientActivity(
    val id: Int,
    val updated_at: Date,
    val product: Product
)
