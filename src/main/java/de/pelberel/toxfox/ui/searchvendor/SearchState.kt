package de.pelberel.toxfox.ui.searchvendor

import de.pelberel.toxfox.domain.model.Vendor

/**
 * States of the vendor search. Loading and Success keep the query they belong to.
 */
sealed class SearchState {
  data class Loading(val query: String?) : SearchState()
  data class Success(val query: String?, val vendors: List<Vendor>) : SearchState()
  object NetworkError : SearchState()
  data class UnexpectedError(val code: Int) : SearchState()
}
