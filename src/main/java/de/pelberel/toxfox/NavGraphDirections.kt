/*
 * Turns each global navigation action into a NavDirections value that a caller can pass to a
 * NavController. Each companion factory wraps its arguments in a private data class. That class's
 * actionId names the graph action, and its arguments getter packs the values into a new Bundle
 * under fixed string keys that the receiving destination must read back. Actions without arguments
 * use ActionOnlyNavDirections instead. The Bundle is rebuilt on every read, so instances hold only
 * their constructor values, and the data classes compare by those values.
 */
package de.pelberel.toxfox

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import java.io.Serializable

/**
 * The private constructor means the class itself is never created; only the companion factories
 * are used.
 */
class NavGraphDirections private constructor() {
  /**
   * The category may be null and defaults to null when the caller omits it.
   */
  private data class ActionGlobalSearchFragment(
    val category: ProductCategory? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_searchFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the value, so a null category still takes a
        // branch and is stored as a null under "category". If ProductCategory is neither
        // Parcelable nor Serializable, the key is simply not written and no error is raised.
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        }
        return result
      }
  }

  /**
   * Navigation defaults to showing top-level navigation unless the caller passes false.
   */
  private data class ActionGlobalScanFragment(
    val showTopLevelNavigation: Boolean = true,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_scanFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showTopLevelNavigation", this.showTopLevelNavigation)
        return result
      }
  }

  private data class ActionGlobalProductFragment(
    val product: Product,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_productFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. Kotlin enum classes extend java.lang.Enum, which is Serializable, so an enum
        // would take the second branch.
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
          result.putParcelable("product", this.product as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
          result.putSerializable("product", this.product as Serializable)
        } else {
          // The exception is thrown each time arguments is read, not when the object is built, so
          // the failure shows up at navigation time.
          throw UnsupportedOperationException(Product::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * With the defaults, the Bundle holds "barcode" = null and "fromScan" = true.
   */
  private data class ActionGlobalLoadingProductFragment(
    val barcode: String? = null,
    val fromScan: Boolean = true,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_loadingProductFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so the "barcode" key is present even when no barcode was given.
        result.putString("barcode", this.barcode)
        result.putBoolean("fromScan", this.fromScan)
        return result
      }
  }

  private data class ActionGlobalSendingReachRequestFragment(
    val product: Product,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_sendingReachRequestFragment

    override val arguments: Bundle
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

  /**
   * Omitting both parameters opens StaticHtmlPage.FAQ with StaticHtmlAnchor.None.
   */
  private data class ActionGlobalLocalHtmlFragment(
    val page: StaticHtmlPage = StaticHtmlPage.FAQ,
    val anchor: StaticHtmlAnchor = StaticHtmlAnchor.None,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_localHtmlFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Page and anchor are checked independently. A type that passes neither test leaves only
        // its own key out of the Bundle, without throwing.
        if (Parcelable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
          result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
          result.putSerializable("page", this.page as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
          result.putParcelable("anchor", this.anchor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
          result.putSerializable("anchor", this.anchor as Serializable)
        }
        return result
      }
  }

  private data class ActionGlobalWebViewFragment(
    val url: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_webViewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The url is stored exactly as given; nothing here checks its format.
        result.putString("url", this.url)
        return result
      }
  }

  /**
   * The backticks let the property use the name data, which is a soft keyword in Kotlin.
   */
  private data class ActionGlobalProductUpdateDialog(
    val `data`: ProductUpdateMessageData,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_productUpdateDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(ProductUpdateMessageData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Stores the product under the same "product" key as ActionGlobalProductFragment but uses a
   * different action id, so the graph entry for that id decides the target and any back-stack
   * handling.
   */
  private data class ActionGlobalProductFragmentPopHome(
    val product: Product,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_productFragment_pop_home

    override val arguments: Bundle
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

  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, with an empty argument Bundle.
     */
    fun actionGlobalHomeFragment(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_global_homeFragment)

    /**
     * Each factory declares NavDirections as its return type, so callers never see the private
     * classes. Defaults here mirror those of the constructors.
     */
    fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        ActionGlobalSearchFragment(category)

    fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        ActionGlobalScanFragment(showTopLevelNavigation)

    fun actionGlobalProductFragment(product: Product): NavDirections =
        ActionGlobalProductFragment(product)

    /**
     * A bare call produces barcode null and fromScan true.
     */
    fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true):
        NavDirections = ActionGlobalLoadingProductFragment(barcode, fromScan)

    fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        ActionGlobalSendingReachRequestFragment(product)

    fun actionGlobalAppUpdateFragment(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_global_appUpdateFragment)

    fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ, anchor:
        StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        ActionGlobalLocalHtmlFragment(page, anchor)

    fun actionGlobalWebViewFragment(url: String): NavDirections = ActionGlobalWebViewFragment(url)

    fun actionGlobalProductUpdateDialog(`data`: ProductUpdateMessageData): NavDirections =
        ActionGlobalProductUpdateDialog(`data`)

    /**
     * Behaves like actionGlobalProductFragment except for the action id it targets.
     */
    fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        ActionGlobalProductFragmentPopHome(product)
  }
}
