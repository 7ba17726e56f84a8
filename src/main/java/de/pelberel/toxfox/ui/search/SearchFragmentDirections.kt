/*
 * Builds the NavDirections used to leave the search screen. Two private data classes hold the
 * actions that belong to search, and each packs its argument into a Bundle under a fixed key
 * whenever its arguments are read. The companion offers factory functions for those two actions,
 * plus functions that pass straight through to NavGraphDirections for the global actions. Callers
 * only ever see the NavDirections interface.
 */
package de.pelberel.toxfox.ui.search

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

/**
 * The private constructor allows no instances, so callers use only the companion functions.
 */
class SearchFragmentDirections private constructor() {
  /**
   * Navigates from search back to search, optionally with a category; being a data class, two
   * instances are equal when their categories are equal.
   */
  private data class ActionSearchFragmentSelf(
    val category: ProductCategory? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_searchFragment_self

    override val arguments: Bundle
      @Suppress("CheckResult")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, and both checks depend only on the
        // ProductCategory type, so every call takes the same branch. If neither matches, the
        // bundle is returned empty without failing. A null category is stored as null under
        // "category".
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        }
        return result
      }
  }

  /**
   * The product is required and non-null, unlike the optional category of the self action.
   */
  private data class ActionSearchFragmentToProductFragment(
    val product: Product
  ) : NavDirections {
    override val actionId: Int = R.id.action_searchFragment_to_productFragment

    override val arguments: Bundle
      @Suppress("CheckResult")
      get() {
        val result = Bundle()
        // The checks run in the same order as for category. If neither matches, every read of
        // arguments throws, so the failure appears at navigation time rather than when the action
        // is created.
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

  companion object {
    public fun actionSearchFragmentToProductFragment(product: Product): NavDirections =
        ActionSearchFragmentToProductFragment(product)

    public fun actionSearchFragmentSelf(category: ProductCategory? = null): NavDirections =
        ActionSearchFragmentSelf(category)

    /**
     * The remaining functions forward their arguments to NavGraphDirections; the defaults declared
     * here apply when the caller leaves an argument out.
     */
    public fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    public fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode,
        fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * Without arguments, this opens the FAQ page with the None anchor.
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
