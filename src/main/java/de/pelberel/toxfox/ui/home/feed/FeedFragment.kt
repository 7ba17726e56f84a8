/*
 * Shows the feed in a list driven by FeedViewModel's view states. A loading state fills the list
 * with placeholder items, and a feed state submits the real items and scrolls to the top. Either
 * error state hides the list behind an error panel whose retry button asks for a refresh. The
 * binding and adapter exist only between onCreateView and onDestroyView. Tapping an item goes
 * through navigateToFeedItem, which opens the in-app web view or an external app.
 */
package de.pelberel.toxfox.ui.home.feed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.FeedFragmentBinding
import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.home.feed.FeedViewModel.ViewState
import de.pelberel.toxfox.ui.webview.WebViewFragmentDirections
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedFragment : Fragment() {

    private val viewModel: FeedViewModel by viewModel()
    
    private var _binding: FeedFragmentBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is null then.
     */
    private val binding: FeedFragmentBinding get() = _binding!!

    private var adapter: FeedItemAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FeedFragmentBinding.inflate(inflater, container, false)
        adapter = FeedItemAdapter { feedItem ->
            findNavController().navigateToFeedItem(feedItem, requireActivity())
        }
        binding.feedItems.adapter = adapter

        // Tied to the view's lifecycle so no update arrives after onDestroyView has nulled the
        // binding.
        viewModel.feedItems.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Loading -> {
                    binding.feedItems.visibility = View.VISIBLE
                    binding.errorLayout.errorContainer.visibility = View.GONE
                    // While loading, the list shows placeholderItemCount items (3), all with
                    // loadingFeedItemId.
                    adapter?.submitList(List(placeholderItemCount) {
                        loadingFeedItem()
                    })
                }
                is ViewState.Feed -> {
                    binding.feedItems.visibility = View.VISIBLE
                    binding.errorLayout.errorContainer.visibility = View.GONE
                    adapter?.submitList(viewState.items)
                    binding.feedItems.smoothScrollToPosition(0)
                }
                is ViewState.NetworkError -> {
                    // A null code makes showError use the generic network message.
                    showError(null)
                }
                is ViewState.UnexpectedError -> {
                    showError(viewState.code)
                }
            }
        }
        
        binding.errorLayout.retryBtn.setOnClickListener {
            viewModel.refreshFeedItems()
        }
        
        // Requested after the observer is set and on every view creation, so coming back to this
        // screen reloads the feed.
        viewModel.refreshFeedItems()

        return binding.root
    }

    private fun showError(errorCode: Int? = null) {
        binding.feedItems.visibility = View.GONE
        binding.errorLayout.errorContainer.visibility = View.VISIBLE
        // Only a concrete code gets a code-specific text from getErrorMessage.
        binding.errorLayout.message.text = if (errorCode == null) {
            getString(R.string.network_error_long_message)
        } else {
            getErrorMessage(errorCode)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both lets the destroyed view hierarchy be collected while the fragment itself
        // lives on.
        adapter = null
        _binding = null
    }

    companion object {
        /**
         * Shared id of every placeholder built by loadingFeedItem.
         */
        const val loadingFeedItemId = -1
        const val placeholderItemCount = 3
        private fun loadingFeedItem() = FeedItem(
            loadingFeedItemId,
            "",
            "",
            null,
            null,
            Date(),
            false,
            null
        )
        internal fun NavController.navigateToFeedItem(feedItem: FeedItem, activity: Activity) {
            // Items without a URL are ignored on tap.
            val url = feedItem.url ?: return
            val uri = Uri.parse(url)
            // App pages open in the in-app web view, everything else externally
            if (url.startsWith("https://toxcheck.info/app")) {
                navigate(WebViewFragmentDirections.actionGlobalWebViewFragment(url))
            } else {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}
