/*
 * Category name together with its dative plural form, both required.
 */
package de.pelberel.toxfox.data.remote.model

data class IngredientsCategory(
    val name: String,
    val name_dative_pluralized: String
)
