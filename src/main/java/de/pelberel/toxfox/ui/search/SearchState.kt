/*
 * Lists the outcomes a search can have: Success carries the products found, and UnexpectedError
 * carries a numeric code.
 */
package de.pelberel.toxfox.ui.search

import de.pelberel.toxfox.domain.model.Product

sealed class SearchState {
  object Loading : SearchState()
  data class Success(val products: List<Product>) : SearchState()
  object NoResults : SearchState()
  object NoQuery : SearchState()
  object NetworkError : SearchState()
  data class UnexpectedError(val code: Int) : SearchState()
}
