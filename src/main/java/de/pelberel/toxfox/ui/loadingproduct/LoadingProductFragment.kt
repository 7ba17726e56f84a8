/*
 * Shows a loading or error screen for one barcode and hands the result on. It reads barcode and
 * fromScan from the navigation arguments, pushes them into the view model's args, and renders each
 * ViewState the view model emits. Loading and error states reuse the error layout with different
 * fox images and messages, while Success navigates to the product screen. A network error after a
 * scan is reported through a bottom dialog instead. That dialog's confirm and dismiss arrive
 * through the DialogActionHandler callbacks, and both leave the screen.
 */
package de.pelberel.toxfox.ui.loadingproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ErrorLayoutBinding
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import de.pelberel.toxfox.ui.product.ProductFragmentDirections

class LoadingProductFragment : Fragment(), DialogActionHandler {
    companion object {
        /**
         * Identifies the network error dialog so the DialogActionHandler callbacks can ignore
         * events from any other dialog id.
         */
        private const val networkErrorDialogId = "networkErrorDialogId"
    }

    private var _binding: ErrorLayoutBinding? = null
    /**
     * Non-null view of _binding that is valid only between onCreateView and onDestroyView, and
     * throws if read outside that window.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModel<LoadingProductViewModel>()
    private val args by navArgs<LoadingProductFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ErrorLayoutBinding.inflate(inflater, container, false)

        val mainActivity = requireActivity() as MainActivity
        mainActivity.showTopBar()

        // The observer is registered before args are set, so states emitted for the first load are
        // rendered; a null state throws at it!!.
        viewModel.viewState.observe(viewLifecycleOwner) { render(it!!) }
        // The default args give a null barcode, and this screen cannot load without one, so
        // callers must always supply it.
        if (args.barcode == null) {
            throw IllegalStateException()
        }
        viewModel.args.value = LoadingProductViewModel.LoadArgs(args.barcode!!, args.fromScan)
        // Retry hides itself, then writes the current args back unchanged, re-submitting the same
        // barcode and fromScan pair to the view model.
        binding.retryBtn.setOnClickListener {
            it.visibility = View.GONE
            viewModel.args.value = viewModel.args.value
        }

        return binding.root
    }

    private fun render(viewState: ViewState) {
        when (viewState) {
            ViewState.Loading -> {
                binding.retryBtn.visibility = View.GONE
                binding.message.text = getString(R.string.loading_product_details)
                binding.foxImage.setImageResource(R.drawable.fox_sniffing)
            }
            ViewState.NetworkError -> {
                binding.foxImage.setImageResource(R.drawable.fox_confused)

                // After a scan, the error goes to a dialog with an empty message behind it;
                // otherwise the screen itself carries the long message and a retry button.
                if (args.fromScan) {
                    binding.retryBtn.visibility = View.GONE
                    binding.message.text = ""

                    showNetworkErrorDialog()
                } else {
                    binding.retryBtn.visibility = View.VISIBLE
                    binding.message.text = getString(R.string.network_error_long_message)
                }
            }
            is ViewState.UnexpectedError -> {
                binding.retryBtn.visibility = View.VISIBLE
                // The message text is chosen by the error code the state carries.
                binding.message.text = getErrorMessage(viewState.code)
                binding.foxImage.setImageResource(R.drawable.fox_confused)
            }
            is ViewState.Success -> navigateToProductScreen(viewState.product)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showNetworkErrorDialog() {
        showBottomDialog(
            DialogArgs(
                id = networkErrorDialogId,
                title = R.string.network_error,
                body = getString(R.string.product_scan_failed_offline),
            )
        )
    }

    private fun navigateToProductScreen(product: Product) {
        val action = ProductFragmentDirections.actionGlobalProductFragment(product)
        findNavController().navigate(action)
    }

    /**
     * Confirm asks the view model to schedule a later load of the product and then leaves the
     * screen; dismissing only leaves.
     */
    override fun onConfirmClicked(id: String) {
        if (id == networkErrorDialogId) {
            viewModel.scheduleLoadProduct()
            activity?.onBackPressed()
        }
    }

    override fun onDismiss(id: String) {
        if (id == networkErrorDialogId) {
            activity?.onBackPressed()
        }
    }
}
