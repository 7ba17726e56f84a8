/*
 * Offers the graph-wide navigation actions under the profile screen's name, each function
 * forwarding its arguments unchanged to the matching NavGraphDirections function and returning
 * what it returns. Defaults declared here are filled in before forwarding, so NavGraphDirections
 * always receives explicit values.
 */
package de.pelberel.toxfox.ui.consumerdata

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

/**
 * The private constructor means no instances are made; callers use only the companion functions.
 */
class MyProfileFragmentDirections private constructor() {
    companion object {
        fun actionGlobalHomeFragment() =
            de.pelberel.toxfox.NavGraphDirections.actionGlobalHomeFragment()

        fun actionGlobalSearchFragment(category: ProductCategory? = null) =
            de.pelberel.toxfox.NavGraphDirections.actionGlobalSearchFragment(category)

        /**
         * Without an argument the scan screen is opened with showTopLevelNavigation set to true.
         */
        fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true) =
            de.pelberel.toxfox.NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

        fun actionGlobalProductFragment(product: Product) =
            de.pelberel.toxfox.NavGraphDirections.actionGlobalProductFragment(product)

        /**
         * A call with no arguments passes a null barcode and fromScan set to true.
         */
        fun actionGlobalLoadingProductFragment(
            barcode: String? = null,
            fromScan: Boolean = true
        ) = de.pelberel.toxfox.NavGraphDirections
            .actionGlobalLoadingProductFragment(barcode, fromScan)

        fun actionGlobalSendingReachRequestFragment(product: Product) =
            de.pelberel.toxfox.NavGraphDirections
                .actionGlobalSendingReachRequestFragment(product)

        fun actionGlobalAppUpdateFragment() =
            de.pelberel.toxfox.NavGraphDirections.actionGlobalAppUpdateFragment()

        /**
         * With no arguments this opens StaticHtmlPage.FAQ at StaticHtmlAnchor.None.
         */
        fun actionGlobalLocalHtmlFragment(
            page: StaticHtmlPage = StaticHtmlPage.FAQ,
            anchor: StaticHtmlAnchor = StaticHtmlAnchor.None
        ) = de.pelberel.toxfox.NavGraphDirections.actionGlobalLocalHtmlFragment(
            page, anchor
        )

        fun actionGlobalWebViewFragment(url: String) =
            de.pelberel.toxfox.NavGraphDirections.actionGlobalWebViewFragment(url)

        /**
         * Takes the same product as actionGlobalProductFragment but forwards to a separate graph
         * action.
         */
        fun actionGlobalProductFragmentPopHome(product: Product) =
            de.pelberel.toxfox.NavGraphDirections.actionGlobalProductFragmentPopHome(product)
    }
}
