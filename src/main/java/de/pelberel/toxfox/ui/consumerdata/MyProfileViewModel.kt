/*
 * Drives the profile form: loadData fetches the stored consumer, and onSaveClicked validates the
 * entered fields and then saves them, both through injected use cases. Each outcome is published
 * as a ConsumerDataViewEvent on one LiveData stream, with Loading posted before each asynchronous
 * call and the mapped result posted when its coroutine in viewModelScope finishes.
 */
package de.pelberel.toxfox.ui.consumerdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.domain.model.isInvalidEmail
import de.pelberel.toxfox.domain.model.isInvalidName
import de.pelberel.toxfox.domain.usecase.GetConsumerUseCase
import de.pelberel.toxfox.domain.usecase.SetConsumerUseCase
import de.pelberel.toxfox.ui.consumerdata.ConsumerDataViewEvent.FormErrors.FormError

import java.util.ArrayList

import kotlinx.coroutines.launch

class MyProfileViewModel(
    private val getConsumerUseCase: GetConsumerUseCase,
    private val setConsumerUseCase: SetConsumerUseCase,
) : ViewModel() {
    /**
     * The single mutable event source; the view observes only the read-only consumerDataEvents, so
     * only this class can post events.
     */
    private val _consumerDataEvents = MutableLiveData<ConsumerDataViewEvent>()
    val consumerDataEvents: LiveData<ConsumerDataViewEvent> = _consumerDataEvents

    fun loadData() {
        _consumerDataEvents.postValue(ConsumerDataViewEvent.Loading)

        viewModelScope.launch {
            // A network failure maps to FailedToLoadConsumerData with no code, while an unexpected
            // error passes the use case's errorCode through.
            val event = when (val result = getConsumerUseCase()) {
                is GetConsumerUseCase.GetConsumerResult.UserExists -> ConsumerDataViewEvent.HasConsumerData(result.consumer)
                GetConsumerUseCase.GetConsumerResult.UserDoesNotExist -> ConsumerDataViewEvent.ConsumerDoesNotExist
                GetConsumerUseCase.GetConsumerResult.NetworkError -> ConsumerDataViewEvent.FailedToLoadConsumerData()
                is GetConsumerUseCase.GetConsumerResult.UnexpectedError -> ConsumerDataViewEvent.FailedToLoadConsumerData(result.errorCode)
            }

            _consumerDataEvents.postValue(event)
        }
    }

    fun onSaveClicked(name: String, email: String, country: Country?, ccOnRequests: Boolean) {
        val formErrors = getFormErrors(name, email, country)

        // Invalid input stops here: the view gets the full error list but no Loading event, and
        // the save use case is never called.
        if (formErrors.isNotEmpty()) {
            _consumerDataEvents.postValue(
                ConsumerDataViewEvent.FormErrors(formErrors)
            )

            return
        }

        _consumerDataEvents.postValue(ConsumerDataViewEvent.Loading)

        viewModelScope.launch {
            // The !! cannot throw, because a null country adds FormError.COUNTRY and the method
            // returns above.
            val consumer = Consumer(name, email, country!!, ccOnRequests)
            val event = when (val result = setConsumerUseCase(consumer)) {
                is SetConsumerUseCase.SetConsumerResult.Success -> ConsumerDataViewEvent.SavedConsumerData(result.isEmailConfirmed)
                SetConsumerUseCase.SetConsumerResult.NetworkError -> ConsumerDataViewEvent.FailedToSaveConsumerData()
                is SetConsumerUseCase.SetConsumerResult.UnexpectedError -> ConsumerDataViewEvent.FailedToSaveConsumerData(result.errorCode)
            }

            _consumerDataEvents.postValue(event)
        }
    }

    private fun getFormErrors(name: String, email: String, country: Country?): List<FormError>{
        // Checks all three fields instead of stopping at the first failure, in the order name,
        // email, country; for example, an invalid name with a null country yields [NAME, COUNTRY],
        // and valid input yields an empty list.
        return ArrayList<FormError>().apply {
            if (name.isInvalidName()) {
                add(FormError.NAME)
            }

            if (email.isInvalidEmail()) {
                add(FormError.EMAIL)
            }

            if (country == null) {
                add(FormError.COUNTRY)
            }
        }
    }
}
