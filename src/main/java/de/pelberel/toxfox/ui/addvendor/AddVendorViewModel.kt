/*
 * Validates the add-vendor form, submits a new vendor for a product, and exposes the validation
 * errors, a busy flag and the result as LiveData. onAddVendorClicked only validates and never
 * submits. onAddVendorConfirmed submits without validating, so the caller decides when to confirm.
 */
package de.pelberel.toxfox.ui.addvendor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.isInvalidEmail
import de.pelberel.toxfox.domain.repository.ProductRepository.ProductResult
import de.pelberel.toxfox.domain.usecase.SetVendorUseCase
import kotlinx.coroutines.launch

/**
 * ViewModel for creating a new vendor for a product.
 */
class AddVendorViewModel(
    private val setVendorUseCase: SetVendorUseCase
) : ViewModel() {

    enum class FormError { NAME, EMAIL }

    /**
     * Errors of the last validation. It has no initial value, because an empty set means the
     * form is valid.
     */
    private val _formErrors = MutableLiveData<Set<FormError>>()
    val formErrors: LiveData<Set<FormError>> = _formErrors

    private val _progress = MutableLiveData(false)
    val progress: LiveData<Boolean> = _progress

    private val _addVendorResult = MutableLiveData<ProductResult?>(null)
    val addVendorResult: LiveData<ProductResult?> = _addVendorResult

    /**
     * Builds the error set anew on every click, so old errors vanish once fixed. Example: a
     * whitespace-only name with a valid email yields {NAME}; both valid yield an empty set.
     */
    fun onAddVendorClicked(name: String, email: String) {
        _formErrors.value = buildSet {
            if (name.isBlank()) add(FormError.NAME)
            if (email.isInvalidEmail()) add(FormError.EMAIL)
        }
    }

    fun onAddVendorConfirmed(product: Product, name: String, email: String) {
        // Set before launching so the busy state is visible while the use case runs; reset once
        // the result is posted.
        _progress.value = true
        viewModelScope.launch {
            _addVendorResult.value = setVendorUseCase.setByNameAndEmail(product, name, email)
            _progress.value = false
        }
    }
}
