package de.pelberel.toxfox.ui.searchvendor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.Vendor
import de.pelberel.toxfox.domain.repository.ProductRepository.ProductResult
import de.pelberel.toxfox.domain.usecase.SearchVendorsUseCase
import de.pelberel.toxfox.domain.usecase.SetVendorUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * ViewModel for vendor selection.
 */
class SearchVendorViewModel(
  private val searchVendorsUseCase: SearchVendorsUseCase,
  private val setVendorUseCase: SetVendorUseCase
) : ViewModel() {

  private var searchJob: Job? = null
  internal var lastSearch: String? = null

  /**
   * All vendors matching the search query. Updated when query string is changed.
   * Observe to get vendors search results.
   */
  internal val _searchResults: MutableLiveData<SearchState> = MutableLiveData()
  val searchResults: LiveData<SearchState> = _searchResults

  /**
   * Emits true while some operation is in progress
   */
  private val _progress: MutableLiveData<Boolean> = MutableLiveData(false)
  val progress: MutableLiveData<Boolean> = _progress

  /**
   * Holds result when vendor is attached to the product
   */
  private val _setVendorResult: MutableLiveData<ProductResult?> = MutableLiveData(null)
  val setVendorResult: LiveData<ProductResult?> = _setVendorResult

  fun onViewAttached() {
    // Only searches when no result has been set yet, so reattaching keeps the current results
    // instead of reloading.
    if (_searchResults.value == null) {
      search()
    }
  }

  /**
   * Update search by query.
   * @param query Vendor name / part to search for.
   * @param forceRetry If false and the [query] hasn't changed, the
   * [searchResults] will not be updated.
   */
  fun search(query: String? = null, forceRetry: Boolean = true) {
    // search(null, false) is skipped while lastSearch is null, including before any search has
    // run.
    if (forceRetry || query != lastSearch) {
      // The previous collection is cancelled before lastSearch changes, so its results can't be
      // labelled with the new query.
      searchJob?.cancel()
      lastSearch = query
      // Set directly through value, so this must run on the main thread.
      _searchResults.value = SearchState.Loading(query)
      runFlow(searchVendorsUseCase(query))
    }
  }

  private fun runFlow(flow: Flow<SearchVendorsUseCase.Result>) {
    searchJob?.cancel()
    searchJob = viewModelScope.launch {
      flow.collect {
        _searchResults.value = when (it) {
          is SearchVendorsUseCase.Result.Success -> SearchState.Success(lastSearch, it.vendors)
          is SearchVendorsUseCase.Result.UnexpectedError -> SearchState.UnexpectedError(it.code)
          SearchVendorsUseCase.Result.NetworkError -> SearchState.NetworkError
        }
      }
    }
  }

  /**
   * Sets [vendor] to the [product]
   */
  fun setVendor(product: Product, vendor: Vendor) {
    // postValue applies later on the main thread, so progress may still read false right after
    // this call.
    _progress.postValue(true)
    viewModelScope.launch {
      _setVendorResult.postValue(setVendorUseCase.setById(product, vendor))
      _progress.postValue(false)
    }
  }

  /**
   * To be called when result of setting vendor to the product was shown, so it can be reset.
   */
  fun setVendorResultShown() {
    // Cleared so the same result isn't delivered again when an observer attaches later.
    _setVendorResult.postValue(null)
  }

}
