/*
 * Loads the URL from the navigation arguments into a WebView and shows a progress indicator until
 * loading finishes. onCreateView shows the progress view, adjusts the activity's bars and blanks
 * the title. It then installs a WebViewClient and only after that calls loadUrl. The client's
 * onPageFinished hides the progress view and copies the page title into the action bar.
 */
package de.pelberel.toxfox.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.databinding.WebviewFragmentBinding
import de.pelberel.toxfox.ui.MainActivity

class WebViewFragment : Fragment() {

    private val args: WebViewFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WebviewFragmentBinding.inflate(inflater, container, false)
        binding.progress.visibility = View.VISIBLE

        // Show top bar and hide bottom bar of parent activity
        val mainActivity = (requireActivity() as MainActivity)
        mainActivity.showTopBar()
        mainActivity.hideBottomBar()

        // The title is cleared while the page loads, so the previous screen's title is not shown.
        setTitle("")

        // Webview configuration
        val webview = binding.webview
        // The client is installed before loadUrl so that the first load's onPageFinished reaches
        // this handler.
        webview.webViewClient = object: WebViewClient() {
            // This runs for every finished page, including links followed inside the WebView, so
            // the title follows the page shown most recently.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progress.visibility = View.GONE

                // Set fragment title to the page's title
                setTitle(view?.title)
            }
        }
        webview.loadUrl(args.url)

        return binding.root
    }

    /**
     * as? yields null when the fragment is detached or the host is not a MainActivity, and then
     * nothing happens. A null title clears the action bar title.
     */
    private fun setTitle(title: String?) {
        (activity as? MainActivity)?.supportActionBar?.title = title
    }
}
