/*
 * Builds the navigation actions that can be taken from the category selection screen. There is one
 * screen-specific action, which goes to the confirm-category destination and carries both a
 * category and a product. The remaining actions are global ones that only forward their arguments
 * to NavGraphDirections. The outer constructor is private, so callers get instances only through
 * the companion functions.
 */
package de.pelberel.toxfox.ui.selectcategory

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

class SelectCategoryFragmentDirections private constructor() {
  /**
   * As a data class, two instances built from equal category and product values compare equal.
   */
  private data class ActionSelectCategoryFragmentToConfirmCategoryFragment(
    public val category: ProductCategory,
    public val product: Product
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_selectCategoryFragment_to_confirmCategoryFragment

    /**
     * A fresh Bundle is built on every read. The keys "category" and "product" are the names under
     * which the receiving destination finds the values.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class, not on the runtime instance. If a type
        // implements both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          result.putSerializable("category", this.category as Serializable)
        } else {
          // This is thrown only when arguments is read, not when the action is created, so a type
          // that supports neither interface fails late.
          throw UnsupportedOperationException(ProductCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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
    public fun actionSelectCategoryFragmentToConfirmCategoryFragment(category: ProductCategory,
        product: Product): NavDirections =
        ActionSelectCategoryFragmentToConfirmCategoryFragment(category, product)

    /**
     * Each global action passes its arguments, including defaults, straight through. For example,
     * actionGlobalSearchFragment() forwards a null category, and actionGlobalLocalHtmlFragment()
     * forwards FAQ with no anchor.
     */
    public fun actionGlobalHomeFragment(): NavDirections = NavGraphDirections.actionGlobalHomeFragment()

    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    public fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections = NavGraphDirections.actionGlobalAppUpdateFragment()

    public fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ, anchor:
        StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    /**
     * This matches actionGlobalProductFragment in signature but forwards to a separate graph
     * action.
     */
    public fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
