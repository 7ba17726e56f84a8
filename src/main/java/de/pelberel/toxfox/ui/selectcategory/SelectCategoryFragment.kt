/*
 * Shows the product categories from SelectCategoryViewModel in a list. A tapped category is sent,
 * together with the product from the navigation arguments, to the confirm screen. Categories are
 * loaded on every view creation and on each tap of the retry button. The observed
 * ProductCategoryState decides whether the list or the error layout is visible and what the list
 * holds.
 */
package de.pelberel.toxfox.ui.selectcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.SelectCategoryFragmentBinding
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.search.ProductCategoriesAdapter
import de.pelberel.toxfox.ui.search.ProductCategoryState
import de.pelberel.toxfox.ui.search.loadingCategoryItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists the categories that can be voted for; tapping one opens its confirmation for the product.
 */
class SelectCategoryFragment : Fragment() {

    private val viewModel: SelectCategoryViewModel by viewModel()
    private val args: SelectCategoryFragmentArgs by navArgs()

    private var _binding: SelectCategoryFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SelectCategoryFragmentBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivity).showTopBar()

        // The adapter is set here once per view, and render reads it back by casting, so it must
        // be in place before the observer below fires.
        binding.productCategories.adapter = ProductCategoriesAdapter { category ->
            navigateToConfirmCategory(category)
        }
        // Retry reloads through the same view model call, and its states arrive through the
        // observer below.
        binding.errorLayout.retryBtn.setOnClickListener { viewModel.loadCategories() }

        viewModel.productCategories.observe(viewLifecycleOwner) { render(it) }
        viewModel.loadCategories()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun render(state: ProductCategoryState) {
        val adapter = binding.productCategories.adapter as ProductCategoriesAdapter
        // Loading and Categories both keep the list visible; only the two error states swap it for
        // the error layout.
        val isError = state == ProductCategoryState.NetworkError || state is ProductCategoryState.UnexpectedError
        binding.categories.visibility = if (isError) View.GONE else View.VISIBLE
        binding.errorLayout.errorContainer.visibility = if (isError) View.VISIBLE else View.GONE
        when (state) {
            // While loading, the list is filled with 8 placeholder items instead of being hidden.
            ProductCategoryState.Loading ->
                adapter.submitList((0 until placeholderItemCount).map { loadingCategoryItem() })
            is ProductCategoryState.Categories -> adapter.submitList(state.categories.sortedBy { it.rank })
            // The error branches only set the message text; the list is hidden but keeps the items
            // it last held.
            ProductCategoryState.NetworkError ->
                binding.errorLayout.message.text = getString(R.string.network_error_long_message)
            is ProductCategoryState.UnexpectedError ->
                binding.errorLayout.message.text = getErrorMessage(state.code)
        }
    }

    private fun navigateToConfirmCategory(category: ProductCategory) {
        findNavController().navigate(
            SelectCategoryFragmentDirections.actionSelectCategoryFragmentToConfirmCategoryFragment(
                category,
                args.product
            )
        )
    }

    companion object {
        private const val placeholderItemCount = 8
    }
}
