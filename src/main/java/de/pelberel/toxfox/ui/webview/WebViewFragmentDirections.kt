/*
 * Builds NavDirections for the web view screen. This screen has no actions of its own, so every
 * function is a global action that forwards its arguments unchanged to NavGraphDirections. The
 * default values match the ones in SettingsAndInfoFragmentDirections, so a call with no arguments
 * gives the same destination from either screen. The private constructor means callers can only
 * use the companion functions.
 */
package de.pelberel.toxfox.ui.webview

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

class WebViewFragmentDirections private constructor() {
  companion object {
    fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    /**
     * category defaults to null and is forwarded as null.
     */
    fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * showTopLevelNavigation defaults to true when the caller omits it.
     */
    fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * Calling this with no arguments yields a null barcode and fromScan set to true.
     */
    fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * Without arguments, this opens the FAQ page with StaticHtmlAnchor.None.
     */
    fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ,
        anchor: StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    /**
     * url is required and is passed on unchanged, and it becomes the argument WebViewFragment
     * reads through navArgs.
     */
    fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    /**
     * This takes a Product in the same way as actionGlobalProductFragment but targets a separate
     * action id in NavGraphDirections.
     */
    fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
