/*
 * Gives the confirm-category screen its navigation targets as static factory calls. Each one
 * passes its arguments straight to the matching global action in NavGraphDirections and returns
 * that NavDirections, so the screen can reach every global destination without its own action
 * definitions. Default values let callers leave out the optional arguments.
 */
package de.pelberel.toxfox.ui.confirmcategory

import androidx.navigation.NavDirections

import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

/**
 * The private constructor means there are no instances; callers use only the companion functions.
 */
class ConfirmCategoryFragmentDirections private constructor() {
  companion object {
    fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    /**
     * Leaving category null opens search without a preselected category.
     */
    fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * If no argument is given, true is passed on as showTopLevelNavigation.
     */
    fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * Both arguments are optional, so a call with none passes a null barcode and fromScan true.
     */
    fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * With no arguments, this opens the FAQ page at StaticHtmlAnchor.None.
     */
    fun actionGlobalLocalHtmlFragment(
      page: StaticHtmlPage = StaticHtmlPage.FAQ,
      anchor: StaticHtmlAnchor = StaticHtmlAnchor.None,
    ): NavDirections = NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    /**
     * Takes the same product argument as actionGlobalProductFragment but forwards it to the
     * separate PopHome action.
     */
    fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
