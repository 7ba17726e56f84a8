/*
 * Exposes the navigation graph's global actions for the app-update screen. Each function passes
 * its arguments unchanged to the matching NavGraphDirections function and returns the
 * NavDirections that a NavController navigates with. The class holds no state and has a private
 * constructor, so it is used only through its companion object.
 */
package de.pelberel.toxfox.ui.appupdate

import androidx.navigation.NavDirections

import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

public class AppUpdateFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalHomeFragment(): NavDirections = NavGraphDirections.actionGlobalHomeFragment()

    /**
     * The default null category is forwarded as is, so the search screen receives no category.
     */
    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * Unless the caller says otherwise, the scan screen is opened with top-level navigation shown.
     */
    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * Both the barcode and the flag are optional; by default no barcode is passed and fromScan is
     * true.
     */
    public fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode,
        fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * With no arguments, the FAQ page opens with StaticHtmlAnchor.None as its anchor.
     */
    public fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ, anchor:
        StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    public fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
