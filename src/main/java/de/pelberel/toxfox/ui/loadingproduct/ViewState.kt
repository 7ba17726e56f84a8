/*
 * States the product loading screen shows: Loading, then Success with the product or one of two
 * errors.
 */
package de.pelberel.toxfox.ui.loadingproduct

import de.pelberel.toxfox.domain.model.Product

sealed class ViewState {
    object Loading : ViewState()

    data class Success(val product: Product) : ViewState()

    data class UnexpectedError(val code: Int) : ViewState()

    object NetworkError : ViewState()
}
