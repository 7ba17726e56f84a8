/*
 * Holds one vendor's id, name and optional protest e-mail.
 */
package de.pelberel.toxfox.data.remote.model

data class Vendor(
    val id: Int,
    val name: String,
    val protest_email: String?,
    val has_reach_contact_email: Boolean
)
