/*
 * Pairs one category with its list of ingredients, which may be empty.
 */
package de.pelberel.toxfox.data.remote.model

data class IngredientsByCategory(
    val category: IngredientsCategory,
    val ingredients: List<Ingredient>
)
