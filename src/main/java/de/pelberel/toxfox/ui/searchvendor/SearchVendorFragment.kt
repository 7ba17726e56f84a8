/*
 * Lets the user pick a vendor for the product passed in navigation arguments, using the view
 * model's search and vendor-assignment results. Each text change restarts a delayed coroutine job,
 * so only the last input after a pause reaches the view model's search. The searchResults LiveData
 * states switch the screen between the results list and the error panel, and fill the list with
 * either placeholders or results. A click on an existing vendor stores it in a field until the
 * confirmation dialog comes back through onConfirmClicked, which asks the view model to link it.
 * The setVendorResult LiveData then either opens the product screen or shows a bottom error
 * dialog.
 */
package de.pelberel.toxfox.ui.searchvendor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.SearchVendorFragmentBinding
import de.pelberel.toxfox.domain.model.CallToAction
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.Vendor
import de.pelberel.toxfox.domain.repository.ProductRepository.ProductResult
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.hideKeyboard
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import de.pelberel.toxfox.ui.common.util.dialogs.showDialog
import de.pelberel.toxfox.ui.product.ProductFragmentDirections
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.material.textfield.TextInputEditText

/**
 * This is the number of the creating a new vendor item in the vendor list
 */
internal const val createNewItemId = -2

/**
 * This is the number of the loading placeholders of the vendor list
 */
internal const val loadingItemId = -1

/**
 * Fragment responsible for selecting or creating a vendor for a [de.pelberel.toxfox.domain.model.Product].
 *
 * Displays a search input for vendor names. Users can:
 * - Select an existing vendor from search results and link it to the current product.
 * - Go to the new vendor screen to create a vendor.
 *
 * Linking an existing vendor is performed only after a confirmation dialog.
 * Products with a [CallToAction.MissingReachContact] call to action always go
 * to the new vendor screen instead.
 *
 * The product is provided through navigation arguments.
 *
 * UI behavior:
 * - Shows search results while typing (debounced).
 * - Handles loading states and error states.
 * - Navigates to the product screen after successful vendor assignment.
 */
internal class SearchVendorFragment: Fragment(), DialogActionHandler {

    companion object {
        /**
         * Dialog ids let onConfirmClicked tell the confirmation dialog apart from the error
         * dialog, since both report back through the same handler.
         */
        private const val confirmationDialogId = "confirmationDialogId"
        private const val errorDialogId = "errorDialogId"

        /**
         * Size of the Loading list; when a query is set, the first of the 12 rows is the create
         * entry.
         */
        private const val placeholderItemCount = 12
        /**
         * Pause after the last keystroke before a search starts; each new keystroke restarts this
         * wait.
         */
        private const val searchQueryDelayMs: Long = 600
    }

    private var _binding: SearchVendorFragmentBinding? = null
    /**
     * Only valid between onCreateView and the view's teardown; reading it while _binding is null
     * throws.
     */
    private val binding get() = _binding!!

    private val viewModel: SearchVendorViewModel by viewModel()
    private val args by navArgs<SearchVendorFragmentArgs>()

    /**
     * Nullable so the observers can submit lists through a safe call.
     */
    private var resultsAdapter: VendorsAdapter? = null

    /**
     * The pending delayed search; doSearch cancels it before starting the next one.
     */
    private var searchQueryJob: Job? = null

    /**
     * Vendor waiting for the confirmation dialog; cleared after use or when the new vendor screen
     * opens.
     */
    private var vendor: Vendor? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SearchVendorFragmentBinding.inflate(inflater, container, false)
        // The adapter is created before the observers are registered, so a value LiveData delivers
        // right away already has a list to go into.
        initResultsList()
        registerObservers()
        viewModel.onViewAttached()
        initQueryInput(binding.query)
        return binding.root
    }

    private fun registerObservers() {
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progress.isVisible = it
        }

        // A null result means nothing new to handle.
        viewModel.setVendorResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            when (result) {
                is ProductResult.FoundOrCreated -> {
                    navigateToProductScreen(result.product)
                }
                // A null code makes showError use the network wording instead of a mapped error
                // message.
                ProductResult.NetworkError -> {
                    showError(errorCode = null)
                }
                is ProductResult.UnexpectedError -> {
                    showError(result.code)
                }
            }

            // Reports back that the result was handled, for every result type, after its
            // navigation or dialog has started.
            viewModel.setVendorResultShown()
        }

        observeSearchResults()
    }

    private fun observeSearchResults() {
        viewModel.searchResults.observe(viewLifecycleOwner) {
            when (it) {
                SearchState.NetworkError -> {
                    binding.searchResults.visibility = View.GONE
                    binding.errorLayout.errorContainer.visibility = View.VISIBLE
                    // Retry forces a search with the current text, but it still waits for the same
                    // delay as typing.
                    binding.errorLayout.retryBtn.setOnClickListener {
                        doSearch(editText = binding.query, forceRetry = true)
                    }
                    // With no code, getErrorString returns the search-specific network message.
                    binding.errorLayout.message.text = getErrorString()
                    binding.errorLayout.retryBtn.visibility = View.VISIBLE
                }
                is SearchState.UnexpectedError -> {
                    binding.searchResults.visibility = View.GONE
                    binding.errorLayout.errorContainer.visibility = View.VISIBLE
                    binding.errorLayout.retryBtn.setOnClickListener {
                        doSearch(editText = binding.query, forceRetry = true)
                    }
                    binding.errorLayout.message.text = getErrorString(it.code)
                    binding.errorLayout.retryBtn.visibility = View.VISIBLE
                }
                is SearchState.Success -> {
                    binding.searchResults.visibility = View.VISIBLE
                    binding.errorLayout.errorContainer.visibility = View.GONE

                    // When a query is set, the create entry comes first, named after the query,
                    // followed by the found vendors; query "abc" with two matches gives three
                    // rows, the first with id -2.
                    resultsAdapter?.submitList(buildList {
                        if (it.query != null)
                            this.add(Vendor(createNewItemId, it.query))

                        addAll(it.vendors)
                    })
                }
                is SearchState.Loading -> {
                    binding.errorLayout.errorContainer.visibility = View.GONE

                    binding.searchResults.visibility = View.VISIBLE

                    // Placeholder rows all carry the query as their name; with query "ab", row 0
                    // has id -2 and rows 1 to 11 have id -1, and with no query all 12 have id -1.
                    resultsAdapter?.submitList(List(placeholderItemCount) { i ->
                        Vendor(
                            id = if (it.query != null && i == 0) createNewItemId else loadingItemId,
                            name = it.query ?: "",
                        )
                    })
                }
            }
        }
    }

    private fun navigateToProductScreen(product: Product) {
        // Passes the product from the assignment result to the product screen.
        val action = ProductFragmentDirections.actionGlobalProductFragmentPopHome(product)
        findNavController().navigate(action)
    }

    private fun initResultsList() {
        resultsAdapter = VendorsAdapter {
            onVendorClicked(it)
        }
        binding.searchResults.adapter = resultsAdapter
    }

    private fun onVendorClicked(vendor: Vendor) {
        // The create entry, or any entry for a product with a MissingReachContact call to action,
        // opens the new vendor screen with the entry's name. The stored vendor is cleared so a
        // later confirmation cannot link it.
        if (vendor.id == createNewItemId ||
            args.product.callToAction == CallToAction.MissingReachContact) {
            this.vendor = null
            findNavController().navigate(
                SearchVendorFragmentDirections.actionSearchVendorFragmentToNewVendorFragment(
                    name = vendor.name,
                    product = args.product
                )
            )
        } else {
            this.vendor = vendor
            showDialog(
                DialogArgs(
                    confirmationDialogId,
                    body = getString(R.string.set_vendor_confirm_message, vendor.name)
                )
            )
        }
    }

    /**
     * Only the confirmation dialog acts; confirming the error dialog does nothing. The vendor is
     * cleared after it is sent, so a second confirmation cannot set it twice.
     */
    override fun onConfirmClicked(id: String) {
        if (id == confirmationDialogId) {
            vendor?.let {
                viewModel.setVendor(args.product, it)
                vendor = null
            }
        }
    }

    private fun initQueryInput(editText: TextInputEditText) {
        // Every edit, including a deletion, leads to a search through doSearch.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                doSearch(editText)
            }
        })
        // Returns true for every editor action, so all of them are consumed. The search action
        // only hides the keyboard, because the text watcher has already started the search.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requireActivity().hideKeyboard()
                editText.clearFocus()
            }
            true
        }
    }

    private fun doSearch(editText: TextInputEditText, forceRetry: Boolean = false) {
        // Trimming means input made only of spaces counts as empty and is sent as a null query.
        val text = editText.text?.toString()?.trim()

        searchQueryJob?.cancel()

        // The job runs in the fragment's lifecycleScope, so a pending search is also cancelled
        // when that lifecycle ends.
        searchQueryJob = lifecycleScope.launch {
            delay(searchQueryDelayMs)
            if (isActive) {
                viewModel.search(
                    query = if (text.isNullOrEmpty()) null else text,
                    forceRetry = forceRetry
                )
            }
        }
    }

    /**
     * A null code selects the search network message; any other code goes through getErrorMessage.
     */
    private fun getErrorString(errorCode: Int? = null) = if (errorCode == null) {
        getString(R.string.search_network_error)
    } else {
        getErrorMessage(errorCode)
    }

    private fun showError(errorCode: Int?) {
        // Picks the body and title together: network errors use the long network message with the
        // network error title, and coded errors use the mapped message with the generic title.
        val (message, title) = if (errorCode == null) {
            Pair(
                getString(R.string.network_error_long_message),
                R.string.network_error
            )
        } else {
            Pair(
                getErrorMessage(errorCode),
                R.string.something_went_wrong_title
            )
        }

        // Uses errorDialogId, so its confirmation is ignored by onConfirmClicked.
        showBottomDialog(
            DialogArgs(
                errorDialogId, false, title = title, body = message,
            )
        )
    }
}
