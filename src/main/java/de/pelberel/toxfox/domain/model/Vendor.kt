/*
 * Pairs a vendor's numeric id with its display name.
 */
package de.pelberel.toxfox.domain.model

data class Vendor(
    val id: Int,
    val name: String,
)
