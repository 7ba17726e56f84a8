/*
 * Shows a screen asking the user to confirm a product category and fills it from
 * ConfirmCategoryFragmentArgs: the name, up to seven examples and counterexamples, and a confirm
 * button. Confirming hands the category and product to ConfirmCategoryViewModel. Its progress
 * LiveData drives the progress indicator. Its setCategoryResult LiveData drives what happens next:
 * a found or created product opens the product screen, and network or unexpected errors open a
 * bottom error dialog. Both observers are tied to viewLifecycleOwner, so they stop when the view
 * is destroyed.
 */
package de.pelberel.toxfox.ui.confirmcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.databinding.ConfirmCategoryFragmentBinding
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.repository.ProductRepository.ProductResult
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.product.ProductFragmentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmCategoryFragment : Fragment(), DialogActionHandler {

    /**
     * Supplied by Koin and scoped to this fragment, so it and its LiveData survive configuration
     * changes.
     */
    private val viewModel: ConfirmCategoryViewModel by viewModel()

    private var _binding: ConfirmCategoryFragmentBinding? = null
    /**
     * Set in onCreateView; reading binding while _binding is null throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private val args: ConfirmCategoryFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = ConfirmCategoryFragmentBinding.inflate(inflater, container, false)
        // Observers are registered right after inflation, because their callbacks use binding.
        registerObservers()

        binding.categoryName.setText(args.category.name)

        binding.includesItems.adapter =
            CategoryExamplesAdapter(positiveExamples = true).apply {
                // At most maxExampleCount items are shown: a list of 10 examples shows the first
                // 7, and a list of 3 shows all 3.
                submitList(args.category.examples.take(maxExampleCount))
            }

        val counterExamples = args.category.counterExamples
        // With no counterexamples, the heading and its list are both hidden rather than showing an
        // empty section.
        if (counterExamples.isEmpty()) {
            binding.excludesItems.isVisible = false
            binding.excludesText.isVisible = false
        } else {
            // Parsed as HTML so any markup in the resource string is rendered instead of shown as
            // text.
            binding.excludesText.text = HtmlCompat.fromHtml(
                getString(de.pelberel.toxfox.R.string.confirm_category_excludes),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.excludesItems.adapter =
                CategoryExamplesAdapter(positiveExamples = false).apply {
                    submitList(counterExamples.take(maxExampleCount))
                }
        }

        binding.confirmBtn.text = getString(
            de.pelberel.toxfox.R.string.confirm_category_confirm,
            args.category.name
        )
        binding.confirmBtn.setOnClickListener {
            // Both values come from the navigation arguments; the outcome arrives later through
            // setCategoryResult.
            viewModel.onCategoryConfirmed(args.category, args.product)
        }
        binding.cancelBtn.setOnClickListener {
            findNavController().popBackStack()
        }

        return binding.root
    }

    // region Observers

    private fun registerObservers() {
        viewModel.progress.observe(viewLifecycleOwner) { showProgress ->
            binding.progress.isVisible = showProgress
        }

        viewModel.setCategoryResult.observe(viewLifecycleOwner) { result ->
            if (result == null)
                // A null value carries no result, so nothing is shown or acknowledged.
                return@observe

            when (result) {
                is ProductResult.FoundOrCreated -> navigateToProductScreen(result.product)
                // A null code makes showError use the network-error title and body.
                ProductResult.NetworkError -> showError(errorCode = null)
                is ProductResult.UnexpectedError -> showError(result.code)
            }

            // Called after every non-null result so the view model knows this result has been
            // handled.
            viewModel.setCategoryResultShown()
        }
    }

    // endregion

    // region Actions

    private fun navigateToProductScreen(product: Product) {
        // Passes the resulting product to the product screen through a global navigation action.
        val action =
            ProductFragmentDirections
                .actionGlobalProductFragmentPopHome(product = product)
        findNavController().navigate(action)
    }

    private fun showError(errorCode: Int?) {
        // Title and body both depend on errorCode. A null code gives the network-error texts, and
        // any code gives the generic title with the message getErrorMessage returns for that code.
        showBottomDialog(
            DialogArgs(
                errorDialogId,
                false,
                title = if (errorCode == null) {
                    de.pelberel.toxfox.R.string.network_error
                } else {
                    de.pelberel.toxfox.R.string.something_went_wrong_title
                },
                body = if (errorCode == null) {
                    getString(de.pelberel.toxfox.R.string.network_error_long_message)
                } else {
                    getErrorMessage(errorCode)
                },
            )
        )
    }

    // endregion

    // region Companion

    companion object {
        /**
         * Identifies the error dialog passed to showBottomDialog.
         */
        private const val errorDialogId = "errorDialogId"
        private const val maxExampleCount = 7
    }

    // endregion
}
