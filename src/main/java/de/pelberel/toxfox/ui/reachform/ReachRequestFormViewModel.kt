/*
 * Validates the reach request form, saves the consumer through SetConsumerUseCase and reports each
 * stage to the UI as ViewEvent values on viewEvents. If any field is invalid, a click posts
 * FormErrors and stops there. Otherwise it posts SendingData, then launches the save and posts
 * SavedConsumerData or FailedToSaveConsumerData once the use case returns.
 */
package de.pelberel.toxfox.ui.reachform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.domain.model.isInvalidEmail
import de.pelberel.toxfox.domain.model.isInvalidName
import de.pelberel.toxfox.domain.usecase.SetConsumerUseCase
import kotlinx.coroutines.launch

class ReachRequestFormViewModel(
    private val setConsumerUseCase: SetConsumerUseCase,
) : ViewModel() {

    /**
     * If several values are posted with postValue before the main thread runs them, observers
     * receive only the latest one.
     */
    private val _viewEvents: MutableLiveData<ViewEvent> = MutableLiveData()

    val viewEvents: LiveData<ViewEvent> = _viewEvents

    fun onSendRequestClicked(
        name: String,
        email: String,
        country: Country?,
        ccOnRequests: Boolean,
    ) {
        val formErrors = getFormErrors(name, email, country)
        if (formErrors.isNotEmpty()) {
            _viewEvents.postValue(ViewEvent.FormErrors(formErrors))
            return
        }

        _viewEvents.postValue(ViewEvent.SendingData)
        viewModelScope.launch {
            // The country!! assertion cannot fail here, because a null country adds a COUNTRY
            // error and the method returns early.
            val viewEvent =
                when (val result =
                    setConsumerUseCase(Consumer(name, email, country!!, ccOnRequests))) {
                    is SetConsumerUseCase.SetConsumerResult.Success -> ViewEvent.SavedConsumerData
                    // A network error gives a failure event with a null errorCode, while
                    // UnexpectedError passes its own code through.
                    SetConsumerUseCase.SetConsumerResult.NetworkError -> ViewEvent.FailedToSaveConsumerData()
                    is SetConsumerUseCase.SetConsumerResult.UnexpectedError -> ViewEvent.FailedToSaveConsumerData(result.errorCode)
                }
            _viewEvents.postValue(viewEvent)
        }
    }

    /**
     * Collects the failing fields in the order NAME, EMAIL, COUNTRY. An empty list means the form
     * is valid. For example, a valid name and email with a null country gives [COUNTRY].
     */
    private fun getFormErrors(
        name: String,
        email: String,
        country: Country?,
    ): MutableList<ViewEvent.FormError> {
        val formErrors = mutableListOf<ViewEvent.FormError>()

        if (name.isInvalidName()) {
            formErrors +=ViewEvent.FormError.NAME
        }

        if (email.isInvalidEmail()) {
            formErrors += ViewEvent.FormError.EMAIL
        }

        if (country == null) {
            formErrors += ViewEvent.FormError.COUNTRY
        }
        return formErrors
    }
}
