/*
 * Builds the navigation requests that lead away from the product screen, each one pairing a
 * destination action id with a Bundle of arguments. Four private data classes cover the screen's
 * own actions and fill their Bundle lazily in the arguments getter, so equal arguments give equal
 * requests. Callers reach them only through the companion factories, which return the
 * NavDirections interface. The global actions are forwarded unchanged to NavGraphDirections.
 */
package de.pelberel.toxfox.ui.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.R
import de.pelberel.toxfox.domain.model.Ingredient
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion object is
 * used.
 */
class ProductFragmentDirections private constructor() {
  /**
   * The default here is false, while actionGlobalScanFragment below defaults the same flag to
   * true.
   */
  private data class ActionProductFragmentToScanFragment(
    val showTopLevelNavigation: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_productFragment_to_scanFragment

    /**
     * A fresh Bundle is built on every read, and the key must match the argument name the scan
     * destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showTopLevelNavigation", this.showTopLevelNavigation)
        return result
      }
  }

  private data class ActionProductFragmentToIngredientDetailsFragment(
    val ingredient: Ingredient,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_productFragment_to_ingredientDetailsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check tests the declared Ingredient class rather than the runtime object, and
        // Parcelable wins when both interfaces apply. If neither applies, the failure only
        // surfaces when arguments is read, not when the request is created.
        if (Parcelable::class.java.isAssignableFrom(Ingredient::class.java)) {
          result.putParcelable("ingredient", this.ingredient as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Ingredient::class.java)) {
          result.putSerializable("ingredient", this.ingredient as Serializable)
        } else {
          throw UnsupportedOperationException(Ingredient::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionProductFragmentToSearchVendorFragment(
    val product: Product,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_productFragment_to_searchVendorFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same Parcelable-then-Serializable order as the ingredient action, stored
        // under the key "product".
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

  private data class ActionProductFragmentToSelectCategoryFragment(
    val product: Product,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_productFragment_to_selectCategoryFragment

    /**
     * The same Bundle layout as the vendor action is used here, so both destinations read the
     * product under one key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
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
    /**
     * Each factory hides its private data class behind NavDirections, so callers cannot reach the
     * fields.
     */
    public fun actionProductFragmentToScanFragment(showTopLevelNavigation: Boolean = false):
        NavDirections = ActionProductFragmentToScanFragment(showTopLevelNavigation)

    public fun actionProductFragmentToIngredientDetailsFragment(ingredient: Ingredient):
        NavDirections = ActionProductFragmentToIngredientDetailsFragment(ingredient)

    public fun actionProductFragmentToSearchVendorFragment(product: Product): NavDirections =
        ActionProductFragmentToSearchVendorFragment(product)

    public fun actionProductFragmentToSelectCategoryFragment(product: Product): NavDirections =
        ActionProductFragmentToSelectCategoryFragment(product)

    public fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    /**
     * Omitting the category passes null through to the global search action.
     */
    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    /**
     * Calling actionGlobalScanFragment() yields showTopLevelNavigation true. Calling
     * actionProductFragmentToScanFragment() yields false, and the two also use different action
     * ids.
     */
    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    /**
     * Calling this with no arguments sends a null barcode with fromScan true.
     */
    public fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalLoadingProductFragment(barcode,
        fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    /**
     * Calling this with no arguments opens StaticHtmlPage.FAQ with StaticHtmlAnchor.None.
     */
    public fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ, anchor:
        StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    /**
     * This takes the same product argument as actionGlobalProductFragment but forwards to a
     * separate global action.
     */
    public fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
