/*
 * Provides the navigation actions available from the reach request form screen. Each function
 * passes its arguments unchanged to the global action of the same name in NavGraphDirections and
 * returns the NavDirections that action builds. The default parameter values set here apply when a
 * caller leaves arguments out.
 */
package de.pelberel.toxfox.ui.reachform

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

/**
 * The private constructor blocks instances, so callers reach the actions only through the
 * companion object.
 */
class ReachRequestFormFragmentDirections private constructor() {
  companion object {
    fun actionGlobalHomeFragment(): NavDirections = NavGraphDirections.actionGlobalHomeFragment()

    fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * When called with no arguments, barcode is null and fromScan is true.
     */
    fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * When called with no arguments, the target is the FAQ page with StaticHtmlAnchor.None.
     */
    fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ, anchor:
        StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    /**
     * Differs from actionGlobalProductFragment only in which global action it delegates to.
     */
    fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
