/*
 * Holds the product search state in LiveData for the view: the category list offered when no
 * category is chosen, and the results of the latest query. loadCategory has to run first, because
 * search reads the category it stores. It also starts one empty search, which gives NoQuery
 * without a category and lists the whole category with one. Each search cancels the previous
 * collecting job, so only the latest query writes searchResults. The result flow may emit more
 * than once, and each emission replaces the state.
 */
package de.pelberel.toxfox.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCase
import de.pelberel.toxfox.domain.usecase.SearchProductsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for the product search, optionally limited to one category.
 */
class SearchViewModel(
  private val searchProductsUseCase: SearchProductsUseCase,
  private val getProductCategoriesUseCase: GetProductCategoriesUseCase,
) : ViewModel() {

  private var searchJob: Job? = null
  /**
   * Holds the raw query, untrimmed, and is only used to skip repeated calls that pass the same
   * text.
   */
  private var lastSearch: String? = null
  private var category: ProductCategory? = null

  private val _searchResults = MutableLiveData<SearchState>()
  val searchResults: LiveData<SearchState> = _searchResults

  private val _productCategories = MutableLiveData<ProductCategoryState>()
  val productCategories: LiveData<ProductCategoryState> = _productCategories

  /**
   * Without a category the category list is loaded, with one the category's products are
   * searched. Both happen only once, so re-creating the view keeps the current state.
   */
  fun loadCategory(category: ProductCategory?) {
    this.category = category
    if (category == null) {
      loadCategories()
    }
    if (_searchResults.value == null) {
      search("", forceRetry = false)
    }
  }

  private fun loadCategories() {
    // Once categories have loaded, later calls keep them. After an error, or while still Loading,
    // a call loads them again.
    if (_productCategories.value is ProductCategoryState.Categories) return
    _productCategories.value = ProductCategoryState.Loading
    viewModelScope.launch {
      val (categories, error) = getProductCategoriesUseCase()
      _productCategories.value = when {
        // Only categories with suggestWhenSearching are offered, in ascending rank.
        categories != null -> ProductCategoryState.Categories(
          categories.filter { it.suggestWhenSearching }.sortedBy { it.rank }
        )
        // An unexpected error keeps its code; any other outcome without categories is shown as a
        // network error.
        error is Result.RequestError.UnexpectedError -> ProductCategoryState.UnexpectedError(error.errorCode)
        else -> ProductCategoryState.NetworkError
      }
    }
  }

  /**
   * Searches products by [query] within the current category.
   * @param forceRetry If false and the [query] hasn't changed, nothing happens.
   */
  fun search(query: String, forceRetry: Boolean) {
    if (!forceRetry && query == lastSearch) return
    // The previous collection is cancelled before any early return, so even a NoQuery outcome
    // stops an older search from writing results.
    searchJob?.cancel()
    // The untrimmed text is what gets stored, so "a" followed by "a " counts as a new search even
    // though both send "a".
    lastSearch = query
    val text = query.trim()
    val categoryId = category?.id
    val flow = when {
      // With neither text nor category, no request is made; the return skips both Loading and the
      // new job.
      text.isEmpty() && categoryId == null -> {
        _searchResults.value = SearchState.NoQuery
        return
      }
      // The use case method is chosen by which of trimmed text and category id are present.
      categoryId == null -> searchProductsUseCase.query(text)
      text.isEmpty() -> searchProductsUseCase.category(categoryId)
      else -> searchProductsUseCase.queryAndCategory(text, categoryId)
    }
    _searchResults.value = SearchState.Loading
    searchJob = viewModelScope.launch {
      // An empty success becomes NoResults rather than a Success with an empty list.
      flow.collect {
        _searchResults.value = when (it) {
          is SearchProductsUseCase.Result.Success ->
            if (it.products.isEmpty()) SearchState.NoResults else SearchState.Success(it.products)
          SearchProductsUseCase.Result.NetworkError -> SearchState.NetworkError
          is SearchProductsUseCase.Result.UnexpectedError -> SearchState.UnexpectedError(it.code)
        }
      }
    }
  }
}
