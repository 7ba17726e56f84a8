/*
 * Gives this screen the app-wide global navigation actions by forwarding each call, with the same
 * arguments, to NavGraphDirections. The class cannot be instantiated, so it is used only through
 * its companion functions. Default values declared here are passed on explicitly. For example,
 * actionGlobalScanFragment() passes showTopLevelNavigation = true, and
 * actionGlobalLocalHtmlFragment() passes StaticHtmlPage.FAQ with StaticHtmlAnchor.None.
 */
package de.pelberel.toxfox.ui.myactivities

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

/**
 * The private constructor leaves the companion object as the only way to reach these functions.
 */
class MyActivitiesFragmentDirections private constructor() {
  companion object {
    fun actionGlobalHomeFragment(): NavDirections = NavGraphDirections.actionGlobalHomeFragment()

    fun actionGlobalSearchFragment(category: ProductCategory? = null, ):
        NavDirections = NavGraphDirections.actionGlobalSearchFragment(category)

    fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * A call with no arguments yields a null barcode with fromScan = true.
     */
    fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean =
        true ): NavDirections =
        NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    fun actionGlobalAppUpdateFragment(): NavDirections = 
        NavGraphDirections.actionGlobalAppUpdateFragment()

    fun actionGlobalLocalHtmlFragment(
      page: StaticHtmlPage = StaticHtmlPage.FAQ,
      anchor: StaticHtmlAnchor = StaticHtmlAnchor.None,
    ): NavDirections = NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    /**
     * The url is forwarded unchanged as the destination argument.
     */
    fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
