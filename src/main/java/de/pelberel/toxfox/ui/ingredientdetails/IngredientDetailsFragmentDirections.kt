/*
 * Exposes the app-wide navigation actions from the ingredient details screen. Each call is
 * delegated to NavGraphDirections, so callers can navigate from this fragment without going
 * through the shared graph class. Every function returns a NavDirections for a NavController.
 * Default parameter values are applied here before the call is passed on.
 */
package de.pelberel.toxfox.ui.ingredientdetails

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class IngredientDetailsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalHomeFragment(): NavDirections =
            NavGraphDirections.actionGlobalHomeFragment()

        /**
         * When no category is given, null is forwarded.
         */
        fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
            NavGraphDirections.actionGlobalSearchFragment(category)

        fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
            NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

        fun actionGlobalProductFragment(product: Product): NavDirections =
            NavGraphDirections.actionGlobalProductFragment(product)

        /**
         * Both parameters are optional: a call with no arguments forwards a null barcode and
         * fromScan set to true.
         */
        fun actionGlobalLoadingProductFragment(
            barcode: String? = null,
            fromScan: Boolean = true,
        ): NavDirections =
            NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

        fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
            NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

        fun actionGlobalAppUpdateFragment(): NavDirections =
            NavGraphDirections.actionGlobalAppUpdateFragment()

        /**
         * Called with no arguments, this targets StaticHtmlPage.FAQ with StaticHtmlAnchor.None.
         */
        fun actionGlobalLocalHtmlFragment(
            page: StaticHtmlPage = StaticHtmlPage.FAQ,
            anchor: StaticHtmlAnchor = StaticHtmlAnchor.None,
        ): NavDirections =
            NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

        fun actionGlobalWebViewFragment(url: String): NavDirections =
            NavGraphDirections.actionGlobalWebViewFragment(url)

        /**
         * Takes the same product argument as actionGlobalProductFragment but delegates to a
         * separate action.
         */
        fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
            NavGraphDirections.actionGlobalProductFragmentPopHome(product)
    }
}
