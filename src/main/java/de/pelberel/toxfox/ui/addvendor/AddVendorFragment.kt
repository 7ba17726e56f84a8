/*
 * Shows a form for adding a vendor to a product, with the name prefilled from the navigation
 * arguments. Submitting sends the trimmed fields to AddVendorViewModel; when formErrors emits an
 * empty set, a confirmation dialog opens, and confirming it reads the fields again and asks the
 * view model to add the vendor. While progress is true the form is locked, and addVendorResult
 * either opens the product screen or shows an error bottom sheet. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package de.pelberel.toxfox.ui.addvendor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.AddVendorFragmentBinding
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.repository.ProductRepository.ProductResult
import de.pelberel.toxfox.ui.addvendor.AddVendorViewModel.FormError
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.hideKeyboard
import de.pelberel.toxfox.ui.common.util.showKeyboard
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import de.pelberel.toxfox.ui.common.util.dialogs.showDialog
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.product.ProductFragmentDirections

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Only confirmationDialogId is acted on in onConfirmClicked, so confirming the error sheet does
 * nothing here.
 */
class AddVendorFragment : Fragment(), DialogActionHandler {

    companion object {
        private const val confirmationDialogId = "confirmationDialogId"
        private const val errorDialogId = "errorDialogId"
    }

    private val viewModel: AddVendorViewModel by viewModel()
    private val args: AddVendorFragmentArgs by navArgs()

    private var _binding: AddVendorFragmentBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has inflated the layout or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddVendorFragmentBinding.inflate(inflater, container, false)

        // Each emission sets or clears both field errors together; only an empty set moves on to
        // the confirmation dialog.
        viewModel.formErrors.observe(viewLifecycleOwner) { errors ->
            setNameErrorShown(errors.contains(FormError.NAME))
            setEmailErrorShown(errors.contains(FormError.EMAIL))

            if (errors.isEmpty()) {
                showConfirmationDialog()
            }
        }

        // While true, the fields and the submit button are disabled, so no further submit can
        // start during the request.
        viewModel.progress.observe(viewLifecycleOwner) { isInProgress ->
            if (isInProgress) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        // A null value means no result yet and is ignored; NetworkError shows the network message,
        // and UnexpectedError shows the message for its code.
        viewModel.addVendorResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                null -> { /* no-op */
                }

                is ProductResult.FoundOrCreated -> navigateToProductScreen(result.product)

                ProductResult.NetworkError -> {
                    showError(errorCode = null)
                }

                is ProductResult.UnexpectedError -> showError(errorCode = result.code)
            }
        }

        // Prefills the name from the navigation argument, while the email field takes focus and
        // raises the keyboard.
        binding.name.setText(args.name)

        binding.email.showKeyboard()

        // The values are trimmed before the view model sees them, so a name of only spaces reaches
        // it as an empty string.
        binding.submitButton.setOnClickListener {
            viewModel.onAddVendorClicked(
                name = binding.name.text.toString().trim(),
                email = binding.email.text.toString().trim()
            )
        }

        return binding.root
    }

    /**
     * Hides the keyboard opened for the email field before the view is torn down; the binding is
     * cleared last, after super.
     */
    override fun onDestroyView() {
        activity?.hideKeyboard()
        super.onDestroyView()
        _binding = null
    }

    override fun onConfirmClicked(id: String) {
        when (id) {
            // The field text is read again here, trimmed as it was for validation.
            confirmationDialogId -> viewModel.onAddVendorConfirmed(
                product = args.product,
                name = binding.name.text.toString().trim(),
                email = binding.email.text.toString().trim()
            )
        }
    }

    private fun showConfirmationDialog() {
        showDialog(
            DialogArgs(
                id = confirmationDialogId,
                body = getString(R.string.add_vendor_confirm_message)
            )
        )
    }

    private fun showProgress() {
        setInteractionEnabled(false)
        binding.progress.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        setInteractionEnabled(true)
        binding.progress.visibility = View.GONE
    }

    /**
     * Called with false by showProgress and true by hideProgress, toggling both inputs and the
     * button together.
     */
    private fun setInteractionEnabled(enabled: Boolean) {
        listOf(binding.name, binding.email, binding.submitButton).forEach { it.isEnabled = enabled }
    }

    private fun setNameErrorShown(shown: Boolean) {
        binding.nameContainer.error = if (shown) {
            getString(R.string.NameRequired)
        } else {
            null
        }
    }

    private fun setEmailErrorShown(shown: Boolean) {
        binding.emailContainer.error = if (shown) {
            getString(R.string.EmailRequired_vendor)
        } else {
            null
        }
    }

    private fun navigateToProductScreen(product: Product) {
        // Navigates with actionGlobalProductFragmentPopHome, whose back-stack behaviour is defined
        // in the navigation graph, and passes the product from the result rather than
        // args.product.
        findNavController().navigate(ProductFragmentDirections.actionGlobalProductFragmentPopHome(product))
    }

    /**
     * A null errorCode stands for a network failure and uses the network title and long message;
     * any code uses the generic title with getErrorMessage's text for that code, so code 500, for
     * example, shows whatever message is mapped to 500.
     */
    private fun showError(errorCode: Int?) {
        val message: String
        val title: Int?
        if (errorCode == null) {
            message = getString(R.string.network_error_long_message)
            title = R.string.network_error
        } else {
            message = getErrorMessage(errorCode)
            title = R.string.something_went_wrong_title
        }

        showBottomDialog(
            DialogArgs(
                id = errorDialogId,
                showCancelButton = false,
                title = title,
                body = message
            )
        )
    }
}
