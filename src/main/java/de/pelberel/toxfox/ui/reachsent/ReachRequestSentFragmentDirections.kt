/*
 * Exposes the global navigation actions that can be taken from the request-sent screen. Each
 * function forwards its arguments unchanged to the function of the same name on NavGraphDirections
 * and returns the NavDirections it builds. The private constructor leaves the companion functions
 * as the only entry points. The default values here decide what a caller gets when it omits an
 * argument.
 */
package de.pelberel.toxfox.ui.reachsent

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

public class ReachRequestSentFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    /**
     * When no category is given, null is passed on to the search destination.
     */
    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * When the argument is omitted, showTopLevelNavigation is true; a caller must pass false
     * explicitly to get the other behaviour.
     */
    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * With no arguments, barcode is null and fromScan is true.
     */
    public fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * With no arguments, this opens StaticHtmlPage.FAQ with StaticHtmlAnchor.None.
     */
    public fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ, anchor:
        StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    /**
     * This is a separate action from actionGlobalProductFragment, even though both take the same
     * Product argument.
     */
    public fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
