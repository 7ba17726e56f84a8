/*
 * Runs a product search screen. Each edit of the query field restarts a 600 ms wait, after which
 * the text goes to SearchViewModel, and the searchResults states it emits decide which of the
 * categories list, results list or error panel is visible. Without a category in the navigation
 * arguments the screen also loads and lists product categories, and tapping one opens this same
 * screen again with that category. With a category, the start icon becomes a back arrow and the
 * hint names the category. The binding and both adapters exist only between onCreateView and
 * onDestroyView, and every observer and listener is tied to the view lifecycle.
 */
package de.pelberel.toxfox.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.SearchFragmentBinding
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.SafetyState
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.hideKeyboard
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : Fragment() {

    companion object {
        /**
         * Id given to every placeholder product built by loadingSearchItem; unlike the other
         * constants it is public.
         */
        const val loadingItemId = -1
        /**
         * Debounce wait: typing "a" at 0 ms and "ab" at 200 ms cancels the first search, so only
         * "ab" is sent, at about 800 ms.
         */
        private const val searchQueryDelayMs = 600L
        /**
         * Number of placeholder rows shown in either list while it loads.
         */
        private const val placeholderItemCount = 8

        // Placeholder product shown while search results are loading
        private fun loadingSearchItem(): Product = Product(
            loadingItemId,
            null,
            "",
            null,
            null,
            false,
            null,
            null,
            emptyList(),
            null,
            null,
            SafetyState.NotSupported,
            null,
            Date(),
            "",
            false,
            null,
            null,
            null,
        )
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws if it is
     * read outside that window.
     */
    private var _binding: SearchFragmentBinding? = null
    /**
     * The adapters are nullable and released with the view, so the observers' submitList calls
     * through ?. do nothing when no adapter exists. For example, categoriesAdapter is never
     * created when a category argument is present.
     */
    private var resultsAdapter: SearchResultsAdapter? = null
    private var categoriesAdapter: ProductCategoriesAdapter? = null
    private val viewModel: SearchViewModel by viewModel()
    private val binding get() = _binding!!
    /**
     * Pending debounced search; doSearch cancels it before starting a new one.
     */
    private var searchQueryJob: Job? = null
    /**
     * A null category means the top-level screen with the categories list; a non-null one means a
     * search within that category.
     */
    private val args: SearchFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must be inflated before initViews and registerObservers, because both read
        // it at once.
        _binding = SearchFragmentBinding.inflate(inflater, container, false)
        val mainActivity = requireActivity() as MainActivity
        mainActivity.hideTopBar()
        mainActivity.showBottomBar()
        mainActivity.showSearchNavigationSelected()
        initViews()
        registerObservers()

        KeyboardVisibilityEvent.setEventListener(
            requireActivity(),
            viewLifecycleOwner,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    // Uses activity instead of requireActivity, so a keyboard event that arrives
                    // with no MainActivity attached is ignored rather than throwing.
                    val currentActivity = activity as? MainActivity
                    if (currentActivity != null) {
                        if (isOpen) {
                            currentActivity.hideBottomBar()
                        } else {
                            currentActivity.showBottomBar()
                        }
                    }
                }
            },
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        resultsAdapter = null
        categoriesAdapter = null
        // Hides the keyboard when the view is torn down, for example after navigating to a product
        // while typing.
        requireActivity().hideKeyboard()
    }

    private fun registerObservers() {
        // Category states matter only on the top-level screen, which is also the only one with a
        // categories adapter.
        if(args.category == null) {
            observeProductCategories()
        }
        // Each branch sets the visibility of all three areas, so the latest state alone decides
        // what is on screen.
        viewModel.searchResults.observe(viewLifecycleOwner) { state ->
            if (state == SearchState.NoQuery) {
                binding.productCategories.visibility = View.VISIBLE
                binding.searchResults.visibility = View.GONE
                binding.errorLayout.errorContainer.visibility = View.GONE
            } else if (state == SearchState.NetworkError) {
                binding.productCategories.visibility = View.GONE
                binding.searchResults.visibility = View.GONE
                binding.errorLayout.errorContainer.visibility = View.VISIBLE
                // Retry reads the field's current text and goes through the same 600 ms debounce,
                // passing forceRetry to the view model.
                binding.errorLayout.retryBtn.setOnClickListener {
                    doSearch(binding.query, forceRetry = true)
                }
                binding.errorLayout.message.text = getErrorString()
                binding.errorLayout.retryBtn.visibility = View.VISIBLE
            } else if (state is SearchState.UnexpectedError) {
                binding.productCategories.visibility = View.GONE
                binding.searchResults.visibility = View.GONE
                binding.errorLayout.errorContainer.visibility = View.VISIBLE
                binding.errorLayout.retryBtn.setOnClickListener {
                    doSearch(binding.query, forceRetry = true)
                }
                binding.errorLayout.message.text = getErrorString(state.code)
                binding.errorLayout.retryBtn.visibility = View.VISIBLE
            } else if (state == SearchState.NoResults) {
                binding.productCategories.visibility = View.GONE
                binding.searchResults.visibility = View.GONE
                binding.errorLayout.errorContainer.visibility = View.VISIBLE
                // No results reuses the error panel to show a message, with the retry button
                // hidden.
                binding.errorLayout.message.setText(R.string.search_no_products_found)
                binding.errorLayout.retryBtn.visibility = View.GONE
            } else if (state is SearchState.Success) {
                binding.productCategories.visibility = View.GONE
                binding.searchResults.visibility = View.VISIBLE
                binding.errorLayout.errorContainer.visibility = View.GONE
                resultsAdapter?.submitList(state.products)
            } else if (state == SearchState.Loading) {
                binding.productCategories.visibility = View.GONE
                binding.errorLayout.errorContainer.visibility = View.GONE
                binding.searchResults.visibility = View.VISIBLE
                // Loading fills the results list with identical placeholder products in place of
                // the previous results.
                resultsAdapter?.submitList((0 until placeholderItemCount).map { loadingSearchItem() })
            }
        }
    }

    private fun observeProductCategories() {
        // These states touch only the error panel and the categories adapter, and searchResults
        // uses the same error panel. Whichever observer fires last decides its content.
        viewModel.productCategories.observe(viewLifecycleOwner) { state ->
            if (state == ProductCategoryState.Loading) {
                binding.errorLayout.errorContainer.visibility = View.GONE
                categoriesAdapter?.submitList((0 until placeholderItemCount).map { loadingCategoryItem() })
            } else if (state is ProductCategoryState.Categories) {
                binding.errorLayout.errorContainer.visibility = View.GONE
                // Categories are shown in ascending rank order.
                categoriesAdapter?.submitList(state.categories.sortedBy { it.rank })
            } else if (state == ProductCategoryState.NetworkError) {
                categoriesAdapter?.submitList(emptyList())
                binding.errorLayout.errorContainer.visibility = View.VISIBLE
                binding.errorLayout.retryBtn.setOnClickListener {
                    // args.category is null here, because this observer is only registered when it
                    // is, so the reload is for the top-level list.
                    viewModel.loadCategory(args.category)
                }
                binding.errorLayout.message.text = getErrorString()
            } else if (state is ProductCategoryState.UnexpectedError) {
                categoriesAdapter?.submitList(emptyList())
                binding.errorLayout.errorContainer.visibility = View.VISIBLE
                binding.errorLayout.retryBtn.setOnClickListener {
                    viewModel.loadCategory(args.category)
                }
                binding.errorLayout.message.text = getErrorString(state.code)
            }
        }
    }

    private fun initViews() {
        // The start icon pops back to the previous screen, and it is shown only in category mode.
        binding.textInputField.setStartIconOnClickListener { findNavController().popBackStack() }
        initQueryInput(binding.query)
        initResultsList()
        val selectedCategory = args.category
        if(selectedCategory == null) {
            binding.textInputField.startIconDrawable = null
            initCategoriesList()
        } else {
            binding.textInputField.startIconDrawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_back,
                null
            )
            binding.textInputField.setHint(getString(R.string.category_search_hint, selectedCategory.name))
        }
        // Runs in both modes, with null when no category was passed.
        viewModel.loadCategory(selectedCategory)
    }

    private fun initResultsList() {
        resultsAdapter = SearchResultsAdapter { product ->
            navigateToProduct(product)
        }
        binding.searchResults.adapter = resultsAdapter
    }

    private fun initCategoriesList() {
        categoriesAdapter = ProductCategoriesAdapter { category ->
            navigateToCategorySearch(category)
        }
        binding.productCategories.adapter = categoriesAdapter
    }

    private fun navigateToCategorySearch(category: ProductCategory) {
        findNavController().navigate(
            SearchFragmentDirections.actionSearchFragmentSelf(category)
        )
    }

    /**
     * Without a code, the generic network error text is shown. With a code, getErrorMessage maps
     * it to a message.
     */
    private fun getErrorString(errorCode: Int? = null): String =
        if(errorCode == null) {
            getString(R.string.search_network_error)
        } else {
            getErrorMessage(errorCode)
        }

    private fun initQueryInput(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            // Every edit, including clearing the field, triggers a debounced search, so an empty
            // field sends "".
            override fun afterTextChanged(editable: Editable?) {
                doSearch(editText)
            }
        })
        // The search key hides the keyboard and clears focus but does not start a search, since
        // the watcher already did. Returning true consumes every editor action.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requireActivity().hideKeyboard()
                editText.clearFocus()
            }
            true
        }
    }

    private fun doSearch(
        editText: TextInputEditText,
        forceRetry: Boolean = false,
    ) {
        // The text is captured now, so the search uses the query as it was when this call was
        // made, not when the delay ends.
        val query = editText.text?.toString() ?: ""
        searchQueryJob?.cancel()
        // lifecycleScope follows the fragment's lifecycle, not the view's, so a pending search is
        // cancelled only when the fragment itself is destroyed.
        searchQueryJob = lifecycleScope.launch {
            delay(searchQueryDelayMs)
            // If the job is cancelled during the wait, delay ends it with a cancellation. This
            // check repeats that test just before the view model is called.
            if (isActive) {
                viewModel.search(query, forceRetry)
            }
        }
    }

    private fun navigateToProduct(product: Product) {
        // Passes the whole tapped product as the navigation argument to the product screen.
        findNavController().navigate(
            SearchFragmentDirections.actionSearchFragmentToProductFragment(product)
        )
    }
}
