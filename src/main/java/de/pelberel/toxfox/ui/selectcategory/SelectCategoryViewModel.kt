/*
 * Loads the product categories a user may vote on and exposes the progress as LiveData state.
 * loadCategories posts Loading, then runs the use case in viewModelScope. It then posts the
 * filtered categories, a network error, or an unexpected error carrying its code.
 */
package de.pelberel.toxfox.ui.selectcategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCase
import de.pelberel.toxfox.ui.search.ProductCategoryState
import kotlinx.coroutines.launch

class SelectCategoryViewModel(private val getProductCategoriesUseCase: GetProductCategoriesUseCase) : ViewModel() {

    private val _productCategories = MutableLiveData<ProductCategoryState>()
    val productCategories: LiveData<ProductCategoryState> = _productCategories

    fun loadCategories() {
        // Once categories have been loaded, later calls do nothing. A Loading or error state lets
        // a new request start, so a retry after an error works, but a second call while loading
        // also launches another request.
        if (_productCategories.value is ProductCategoryState.Categories) return
        // postValue applies the value later on the main thread, so the check above can miss a
        // value that was posted but not yet set.
        _productCategories.postValue(ProductCategoryState.Loading)
        viewModelScope.launch {
            val (categories, error) = getProductCategoriesUseCase()
            _productCategories.postValue(
                when {
                    // An empty filtered list still counts as Categories, which blocks any reload.
                    categories != null -> ProductCategoryState.Categories(
                        categories.filter { it.allowVotes }
                    )
                    // Categories win when both parts are present. If both are null, the coroutine
                    // throws IllegalStateException.
                    error != null -> when (error) {
                        Result.RequestError.NetworkError -> ProductCategoryState.NetworkError
                        is Result.RequestError.UnexpectedError -> ProductCategoryState.UnexpectedError(error.errorCode)
                    }
                    else -> throw IllegalStateException()
                },
            )
        }
    }
}
