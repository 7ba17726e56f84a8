/*
 * Ingredient with a required name, while description, ec_number, cas_number and echa_url may be
 * null.
 */
package de.pelberel.toxfox.data.remote.model

data class Ingredient(
    val name: String,
    val description: String?,
    val ec_number: String?,
    val cas_number: String?,
    val echa_url: String?
)
