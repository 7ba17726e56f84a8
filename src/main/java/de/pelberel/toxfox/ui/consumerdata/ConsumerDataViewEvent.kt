/*
 * Lists every state the consumer data screen can be given: loading, no consumer yet, loaded data,
 * form validation errors, a finished save, or a load or save failure.
 */
package de.pelberel.toxfox.ui.consumerdata

import de.pelberel.toxfox.domain.model.Consumer

sealed class ConsumerDataViewEvent {
    object Loading : ConsumerDataViewEvent()
    object ConsumerDoesNotExist : ConsumerDataViewEvent()
    data class HasConsumerData(val consumer: Consumer) : ConsumerDataViewEvent()
    /**
     * Holds each form field that failed validation, so the screen can mark them all at once.
     */
    data class FormErrors(val errors: List<FormError>) : ConsumerDataViewEvent() {
        enum class FormError {
            NAME,
            EMAIL,
            COUNTRY
        }
    }

    data class SavedConsumerData(val isEmailConfirmed: Boolean) : ConsumerDataViewEvent()
    /**
     * errorCode stays null when the failure has no code.
     */
    data class FailedToLoadConsumerData(val errorCode: Int? = null) : ConsumerDataViewEvent()
    data class FailedToSaveConsumerData(val errorCode: Int? = null) : ConsumerDataViewEvent()
}
