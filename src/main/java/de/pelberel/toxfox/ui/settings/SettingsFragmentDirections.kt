/*
 * Lists the navigation actions that can be reached from the settings screen. Each one is a
 * companion function that passes its arguments unchanged to the matching NavGraphDirections
 * function and returns the NavDirections it gets back. All of them are global actions, so none of
 * them depends on this screen.
 */
package de.pelberel.toxfox.ui.settings

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

/**
 * With a private constructor, the companion functions are the only way to use this class.
 */
class SettingsFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * The flag defaults to true and is passed on unchanged.
     */
    public fun actionGlobalScanFragment(
      showTopLevelNavigation: Boolean = true,
    ): NavDirections = NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * Called with no arguments, this targets product loading with a null barcode and fromScan set
     * to true.
     */
    public fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * The defaults open the FAQ page with no anchor, so callers give a page or an anchor only to
     * go somewhere else.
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
