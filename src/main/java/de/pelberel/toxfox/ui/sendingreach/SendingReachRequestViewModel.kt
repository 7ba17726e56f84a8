/*
 * Sends a reach request each time a product is posted to `product` and exposes its progress as
 * `viewState`. switchMap starts a fresh liveData block per product, which emits Loading and then
 * maps the use case's result onto a ViewState.
 */
package de.pelberel.toxfox.ui.sendingreach

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.usecase.SendReachRequestUseCase
import de.pelberel.toxfox.domain.usecase.SendReachRequestUseCase.SendReachRequestResult

class SendingReachRequestViewModel(
  sendReachRequestUseCase: SendReachRequestUseCase
) : ViewModel() {

  val product = MutableLiveData<Product>()

  val viewState = product.switchMap<Product, ViewState> { productToSend ->
    liveData {
      emit(ViewState.Loading)

      val newState = when (val result = sendReachRequestUseCase(productToSend)) {
        is SendReachRequestResult.Success -> ViewState.Success(
          result.consumerConfirmed,
          result.requestExists
        )

        SendReachRequestResult.MissingConsumer -> ViewState.MissingConsumer
        // NetworkError becomes an Error without a code, while UnexpectedError keeps its code.
        SendReachRequestResult.NetworkError -> ViewState.Error()
        is SendReachRequestResult.UnexpectedError -> ViewState.Error(result.code)
      }

      emit(newState)
    }
  }
}
