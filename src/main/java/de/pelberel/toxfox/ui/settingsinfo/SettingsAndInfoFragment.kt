/*
 * Builds the settings-and-info screen and sends each tapped row to its destination. onCreateView
 * inflates the view binding, tells the hosting MainActivity to show its top bar and hide its
 * bottom bar, and wires the click listeners. A row takes one of three paths: navigateTo follows
 * one of this screen's action ids, navigateToWebView opens the global local-HTML destination for a
 * StaticHtmlPage, or the contact row passes an email address to sendEmail. The binding exists only
 * between onCreateView and onDestroyView, and every read of it depends on that window.
 */
package de.pelberel.toxfox.ui.settingsinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.SettingsAndInfoBinding
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.sendEmail
import de.pelberel.toxfox.ui.localhtml.LocalHtmlFragmentDirections

class SettingsAndInfoFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy once its view is gone.
     */
    private var _binding: SettingsAndInfoBinding? = null
    /**
     * The non-null accessor throws a NullPointerException if it is read before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SettingsAndInfoBinding.inflate(inflater, container, false)
        // The cast throws a ClassCastException if the fragment is hosted by any activity other
        // than MainActivity.
        val activity = (requireActivity() as MainActivity)
        activity.showTopBar()
        activity.hideBottomBar()

        binding.faq.setOnClickListener {
            navigateToWebView(StaticHtmlPage.FAQ)
        }
        binding.consumerData.setOnClickListener {
            navigateTo(R.id.action_settingsAndInfoFragment_to_myProfileFragment)
        }
        binding.settings.setOnClickListener {
            navigateTo(R.id.action_settingsAndInfoFragment_to_settingsFragment)
        }
        binding.myActivities.setOnClickListener {
            navigateTo(R.id.action_settingsAndInfoFragment_to_deleteActivitiesFragment)
        }
        binding.partner.setOnClickListener {
            navigateToWebView(StaticHtmlPage.PARTNER)
        }
        binding.contact.setOnClickListener {
            // context is null when the fragment is detached, and in that case a tap does nothing.
            context?.let { it.sendEmail(getString(R.string.contact_email)) }
        }
        binding.terms.setOnClickListener {
            navigateToWebView(StaticHtmlPage.TERMS)
        }
        binding.privacy.setOnClickListener {
            navigateToWebView(StaticHtmlPage.PRIVACY)
        }
        binding.licenses.setOnClickListener {
            navigateTo(R.id.action_settingsAndInfoFragment_to_licensesFragment)
        }
        binding.impressum.setOnClickListener {
            navigateToWebView(StaticHtmlPage.IMPRESSUM)
        }
        // The version text is a fixed literal and is not read from build metadata at runtime.
        binding.versionInfo.text = buildVersionInfo()
        return binding.root
    }

    private fun navigateTo(navId: Int) {
        findNavController().navigate(navId)
    }

    /**
     * Only the page is passed, so the anchor stays at the action's default value.
     */
    private fun navigateToWebView(page: StaticHtmlPage) {
        findNavController().navigate(
            LocalHtmlFragmentDirections.actionGlobalLocalHtmlFragment(page = page)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun buildVersionInfo() = "Version 4.1.0-g (41000/7be8997)"
}
