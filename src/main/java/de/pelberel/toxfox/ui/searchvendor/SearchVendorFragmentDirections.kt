/*
 * Builds the navigation requests that the vendor search screen hands to the Navigation component.
 * The one screen-specific action is a private data class that carries a vendor name and a product.
 * It pairs a fixed action id with an argument Bundle that is assembled each time it is read. The
 * companion object exposes that action plus a set of global actions, and each global action passes
 * its arguments and defaults straight through to NavGraphDirections.
 */
package de.pelberel.toxfox.ui.searchvendor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.R
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import java.io.Serializable

class SearchVendorFragmentDirections private constructor() {
  private data class ActionSearchVendorFragmentToNewVendorFragment(
    public val name: String,
    public val product: Product
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_searchVendorFragment_to_newVendorFragment

    /**
     * A fresh Bundle is built on every read, so callers never share or alter one Bundle instance.
     * The keys "name" and "product" must match what the destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("name", this.name)
        // The type check runs against Product's class at runtime. Parcelable is tested first, so a
        // Product that implements both interfaces is stored as a Parcelable. If it implements
        // neither, the exception is thrown only when arguments are read, not when the directions
        // object is created.
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
          result.putParcelable("product", this.product as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
          result.putSerializable("product", this.product as Serializable)
        } else {
          throw UnsupportedOperationException(Product::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public
        /**
         * Because the returned object is a data class, two requests with equal name and product
         * compare as equal.
         */
        fun actionSearchVendorFragmentToNewVendorFragment(name: String, product: Product):
        NavDirections = ActionSearchVendorFragmentToNewVendorFragment(name, product)

    public
        fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    public
        /**
         * Passing no category leaves the argument null, which is the same as calling the global
         * action without one.
         */
        fun actionGlobalSearchFragment(category: ProductCategory? =
        null): NavDirections = NavGraphDirections.actionGlobalSearchFragment(category)

    public
        fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public
        fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    public
        fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode,
        fromScan)

    public
        fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public
        fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    public
        /**
         * With no arguments, the local HTML screen opens StaticHtmlPage.FAQ with
         * StaticHtmlAnchor.None.
         */
        fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ, anchor:
        StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public
        fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    public
        fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
