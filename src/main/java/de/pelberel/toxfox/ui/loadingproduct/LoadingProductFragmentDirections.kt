/*
 * Exposes the graph-wide navigation actions for this screen as factory functions on a companion
 * object, and the private constructor leaves no instances. Each function forwards its arguments
 * unchanged to the matching NavGraphDirections function and returns that NavDirections.
 */
package de.pelberel.toxfox.ui.loadingproduct

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

class LoadingProductFragmentDirections private constructor() {
    companion object {
        fun actionGlobalHomeFragment(): NavDirections =
            NavGraphDirections.actionGlobalHomeFragment()

        fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
            NavGraphDirections.actionGlobalSearchFragment(category)

        fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
            NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

        fun actionGlobalProductFragment(product: Product): NavDirections =
            NavGraphDirections.actionGlobalProductFragment(product)

        /**
         * The defaults, barcode null and fromScan true, match LoadingProductFragmentArgs. Callers
         * must still pass a barcode, because LoadingProductFragment throws in onCreateView when it
         * is null.
         */
        fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true):
                NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode,
                fromScan)

        fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
            NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

        fun actionGlobalAppUpdateFragment(): NavDirections =
            NavGraphDirections.actionGlobalAppUpdateFragment()

        /**
         * Called with no arguments, this opens the FAQ page with no anchor.
         */
        fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ,
                anchor: StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
                NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

        fun actionGlobalWebViewFragment(url: String): NavDirections =
            NavGraphDirections.actionGlobalWebViewFragment(url)

        /**
         * Takes the same product as actionGlobalProductFragment; the two differ only in which
         * graph action they select.
         */
        fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
            NavGraphDirections.actionGlobalProductFragmentPopHome(product)
    }
}
