/*
 * Screen states for sending a reach request; Error's code is null when the failure carried none.
 */
package de.pelberel.toxfox.ui.sendingreach

sealed class ViewState {
    object Loading : ViewState()
    data class Success(val consumerConfirmed: Boolean, val requestExists: Boolean) : ViewState()
    data class Error(val code: Int? = null) : ViewState()
    object MissingConsumer : ViewState()
}
