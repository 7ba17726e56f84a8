/*
 * Turns a barcode request into a stream of screen states. Setting args starts a load that first
 * emits Loading, then maps the use case result to Success, NetworkError or UnexpectedError.
 * scheduleLoadProduct reads the same args, so args must hold a value before it is called.
 */
package de.pelberel.toxfox.ui.loadingproduct

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import de.pelberel.toxfox.domain.usecase.LoadProductUseCase

class LoadingProductViewModel(private val loadProductUseCase: LoadProductUseCase) : ViewModel() {

    val args = MutableLiveData<LoadArgs>()

    /**
     * switchMap starts a new liveData block for each args value and stops passing on the previous
     * block's emissions.
     */
    val viewState: LiveData<ViewState> = args.switchMap {
        liveData {
            emit(ViewState.Loading)

            // fromScan chooses between fromScan and load for the same barcode.
            val viewState = when (val result =
                if (it.fromScan) loadProductUseCase.fromScan(it.barcode)
                else loadProductUseCase.load(it.barcode)
            ) {
                is LoadProductUseCase.Result.Loaded -> {
                    ViewState.Success(result.product)
                }
                LoadProductUseCase.Result.NetworkError -> {
                    ViewState.NetworkError
                }
                is LoadProductUseCase.Result.UnexpectedError -> {
                    ViewState.UnexpectedError(result.errorCode)
                }
            }
            emit(viewState)
        }
    }

    fun scheduleLoadProduct() {
        // The !! throws if args has never been set.
        loadProductUseCase.scheduleLoadProductTask(args.value!!.barcode)
    }

    data class LoadArgs(val barcode: String, val fromScan: Boolean)
}
