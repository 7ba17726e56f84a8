/*
 * Shows one bundled HTML page in a WebView. It reads the page and anchor from navigation
 * arguments, shows the top bar and sets its title from the page, then asks the view model for that
 * page's URL. When the URL arrives, it is loaded with the anchor appended. The observer is bound
 * to viewLifecycleOwner, so it stops when the view is destroyed.
 */
package de.pelberel.toxfox.ui.localhtml

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.WebviewFragmentBinding
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.ui.MainActivity

class LocalHtmlFragment : Fragment() {

    private val args: LocalHtmlFragmentArgs by navArgs()

    private val viewModel: LocalHtmlFragmentViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val source = args.page
        val anchor = args.anchor
        val binding = WebviewFragmentBinding.inflate(inflater, container, false)

        // The cast throws if this fragment is hosted by any activity other than MainActivity.
        val mainActivity = (requireActivity() as MainActivity)
        mainActivity.showTopBar()
        mainActivity.supportActionBar?.title = mainActivity.getString(source.titleResId())

        // File access lets the WebView open local file URLs.
        binding.webview.settings.allowFileAccess = true

        viewModel.htmlContentFileUrl.observe(viewLifecycleOwner) { fileUrl ->
            binding.webview.loadUrl(fileUrl + "#" + anchor.anchorValue)
        }

        viewModel.setPage(source)

        return binding.root
    }

    companion object {
        @StringRes
        private fun StaticHtmlPage.titleResId(): Int {
            return when (this) {
                StaticHtmlPage.FAQ -> R.string.settings_menu_item_faq
                StaticHtmlPage.PARTNER -> R.string.settings_menu_item_partner
                StaticHtmlPage.TERMS -> R.string.settings_menu_item_terms
                StaticHtmlPage.PRIVACY -> R.string.settings_menu_item_privacy
                StaticHtmlPage.IMPRESSUM -> R.string.settings_menu_item_impressum
            }
        }
    }
}
