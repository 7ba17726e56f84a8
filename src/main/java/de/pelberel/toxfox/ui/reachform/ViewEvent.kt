/*
 * Lists the events the reach request form reacts to: sending in progress, saved, failed with an
 * optional error code, and invalid fields.
 */
package de.pelberel.toxfox.ui.reachform

sealed class ViewEvent {


    object SavedConsumerData : ViewEvent()
    data class FailedToSaveConsumerData(val errorCode: Int? = null) : ViewEvent()
    data class FormErrors(val errors: List<FormError>) : ViewEvent()
    object SendingData : ViewEvent()

    enum class FormError {
        NAME, EMAIL, COUNTRY,
    }
}
