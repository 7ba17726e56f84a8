/*
 * Stores a product's chosen category and reports how it went. onCategoryConfirmed sets progress,
 * runs the use case in viewModelScope, posts its result, then clears progress. The screen calls
 * setCategoryResultShown after handling a result so the stored value goes back to null.
 */
package de.pelberel.toxfox.ui.confirmcategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.repository.ProductRepository
import de.pelberel.toxfox.domain.usecase.SetProductCategoryUseCase

import kotlinx.coroutines.launch

class ConfirmCategoryViewModel(
    private val setProductCategoryUseCase: SetProductCategoryUseCase,
) : ViewModel() {
    private val _progress = MutableLiveData(false)
    val progress: MutableLiveData<Boolean> = _progress

    private val _setCategoryResult: MutableLiveData<ProductRepository.ProductResult?> =
        MutableLiveData(null)
    val setCategoryResult: LiveData<ProductRepository.ProductResult?> = _setCategoryResult

    fun onCategoryConfirmed(category: ProductCategory, product: Product) {
        // postValue hands the change to the main thread, so observers may see it slightly later.
        _progress.postValue(true)
        viewModelScope.launch {
            // The use case result, not an exception, is what carries success or failure to the
            // screen.
            _setCategoryResult.postValue(
                setProductCategoryUseCase(product, category)
            )
            _progress.postValue(false)
        }
    }

    /**
     * Resetting to null keeps a result that was already handled from being shown again.
     */
    fun setCategoryResultShown() {
        _setCategoryResult.postValue(null)
    }
}
