/*
 * Builds the NavDirections for every navigation the settings-and-info screen can start. Four
 * functions wrap a fixed action id in ActionOnlyNavDirections, which carries no arguments. The
 * remaining functions pass their arguments unchanged to NavGraphDirections, so global destinations
 * can be reached from here with the same defaults. The private constructor means callers can only
 * use the companion functions.
 */
package de.pelberel.toxfox.ui.settingsinfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.R
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

class SettingsAndInfoFragmentDirections private constructor() {
  companion object {
    /**
     * These four ids are the same ones SettingsAndInfoFragment passes to navigate(Int). Navigating
     * with the id and navigating with the returned object therefore reach the same destination.
     */
    fun actionSettingsAndInfoFragmentToLicensesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsAndInfoFragment_to_licensesFragment)

    fun actionSettingsAndInfoFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsAndInfoFragment_to_settingsFragment)

    fun actionSettingsAndInfoFragmentToMyProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsAndInfoFragment_to_myProfileFragment)

    fun actionSettingsAndInfoFragmentToDeleteActivitiesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsAndInfoFragment_to_deleteActivitiesFragment)

    fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    /**
     * A null category is the default, and it is forwarded as null without any check.
     */
    fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * Omitting the argument gives true, so the scan screen shows top-level navigation unless a
     * caller passes false.
     */
    fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * With no arguments, barcode is null and fromScan is true.
     */
    fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * With no arguments, the FAQ page opens at StaticHtmlAnchor.None. SettingsAndInfoFragment
     * picks the page but never passes an anchor.
     */
    fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ,
        anchor: StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    /**
     * The url has no default and is forwarded as given. WebViewFragment later passes it straight
     * to loadUrl.
     */
    fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
