/*
 * Describes what the category list can show: loaded categories, loading, a network failure, or an
 * unexpected failure carrying an integer code.
 */
package de.pelberel.toxfox.ui.search

import de.pelberel.toxfox.domain.model.ProductCategory

sealed class ProductCategoryState {
  data class Categories(val categories: List<ProductCategory>) : ProductCategoryState()
  object Loading : ProductCategoryState()
  object NetworkError : ProductCategoryState()
  data class UnexpectedError(val code: Int) : ProductCategoryState()
}
