/*
 * Provides typed NavDirections factories for leaving the home screen. Only the settings action is
 * local to this fragment. Every other method passes its arguments unchanged to the matching global
 * action in NavGraphDirections, so callers can reach global destinations through this one class.
 * The private constructor makes the companion object the only entry point.
 */
package de.pelberel.toxfox.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.R
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

class HomeFragmentDirections private constructor() {
  companion object {
    /**
     * This action carries no arguments, so ActionOnlyNavDirections with the action id is enough.
     */
    public fun actionHomeFragmentToSettingsAndInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsAndInfoFragment)

    public fun actionGlobalHomeFragment(): NavDirections = NavGraphDirections.actionGlobalHomeFragment()

    /**
     * The category defaults to null and is passed on as it is.
     */
    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * The barcode defaults to null and fromScan to true, and both are forwarded.
     */
    public fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * Called with no arguments, this targets the FAQ page with StaticHtmlAnchor.None.
     */
    public fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ,
        anchor: StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    public fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
