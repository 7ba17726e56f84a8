/*
 * Reports product views to a use case and runs a newsletter subscription, publishing its state
 * through one nullable LiveData. The subscribe method posts Progress, then runs the use case in
 * viewModelScope and posts a result event. Calling subscribeToNewsletterEventShown posts null,
 * which clears the held event.
 */
package de.pelberel.toxfox.ui.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.domain.usecase.CreateClientActivityUseCase
import de.pelberel.toxfox.domain.usecase.SubscribeToNewsletterUseCase

import kotlinx.coroutines.launch

class ProductViewModel(
    private val createClientActivityUseCase: CreateClientActivityUseCase,
    private val subscribeToNewsletterUseCase: SubscribeToNewsletterUseCase
) : ViewModel() {

    /**
     * Null means there is no pending event, and LiveData replays its last value to new observers.
     */
    private val _subscribeToNewsletterEvent = MutableLiveData<SubscribeToNewsletterEvent?>()
    val subscribeToNewsletterEvent: LiveData<SubscribeToNewsletterEvent?> = _subscribeToNewsletterEvent

    fun onProductShown(product: Product) {
        createClientActivityUseCase(product)
    }

    fun subscribeToNewsletter() {
        // postValue can be called from any thread, but values posted before the main thread runs
        // are merged, so observers may see only the latest one.
        _subscribeToNewsletterEvent.postValue(
            SubscribeToNewsletterEvent.Progress
        )
        viewModelScope.launch {
            val (message, error) = subscribeToNewsletterUseCase()
            _subscribeToNewsletterEvent.postValue(
                when {
                    // A non-null message yields Success even if an error was also returned.
                    message != null -> SubscribeToNewsletterEvent.Success(message)
                    else -> when (error) {
                        Result.RequestError.NetworkError -> SubscribeToNewsletterEvent.NetworkError
                        is Result.RequestError.UnexpectedError ->
                            SubscribeToNewsletterEvent.UnexpectedError(error.errorCode)
                        // Neither a message nor an error was returned
                        null -> throw IllegalStateException()
                    }
                }
            )
        }
    }

    fun subscribeToNewsletterEventShown() {
        // Clearing the value stops a re-created observer from showing the same result again.
        _subscribeToNewsletterEvent.postValue(null)
    }

    sealed class SubscribeToNewsletterEvent {
        data class Success(val message: String) : SubscribeToNewsletterEvent()
        data class UnexpectedError(val code: Int) : SubscribeToNewsletterEvent()
        object NetworkError : SubscribeToNewsletterEvent()
        object Progress : SubscribeToNewsletterEvent()
    }
}
