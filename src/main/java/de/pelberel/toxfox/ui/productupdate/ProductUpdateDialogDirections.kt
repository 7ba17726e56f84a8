/*
 * Exposes the app-wide navigation actions from the scope of this dialog. Each function forwards
 * its arguments unchanged to the matching NavGraphDirections function and returns the
 * NavDirections it gets back. The private constructor leaves the companion functions as the only
 * entry points. Defaults declared here are applied before forwarding, so callers who omit
 * arguments get these values.
 */
package de.pelberel.toxfox.ui.productupdate

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

public class ProductUpdateDialogDirections private constructor() {
  public companion object {
    public fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    /**
     * category defaults to null and is forwarded as null.
     */
    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * showTopLevelNavigation defaults to true.
     */
    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    public
        /**
         * By default barcode is null and fromScan is true; a caller that passes a barcode with
         * fromScan false overrides both.
         */
        fun actionGlobalLoadingProductFragment(barcode: String? = null,
        fromScan: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    public
        /**
         * With no arguments, this opens the FAQ page with the None anchor.
         */
        fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ,
        anchor: StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    /**
     * Takes the same ProductUpdateMessageData type that ProductUpdateDialogArgs stores and reads
     * back under "data".
     */
    public fun actionGlobalProductUpdateDialog(data: ProductUpdateMessageData): NavDirections =
        NavGraphDirections.actionGlobalProductUpdateDialog(data)

    public fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
