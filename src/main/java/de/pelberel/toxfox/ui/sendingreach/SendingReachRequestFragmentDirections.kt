/*
 * Builds the navigation directions available from the reach-request sending screen. Two private
 * data classes each carry a fixed action id and pack their arguments into a Bundle when the
 * navigation controller reads `arguments`. The companion object exposes factory functions that
 * return these. The same functions forward the global actions unchanged to NavGraphDirections. The
 * class itself cannot be instantiated, so callers use only the companion.
 */
package de.pelberel.toxfox.ui.sendingreach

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

class SendingReachRequestFragmentDirections private constructor() {
  /**
   * As a data class, equality and hashCode depend only on product, so two directions built for
   * equal products compare equal.
   */
  private data class ActionSendingReachRequestFragmentToReachRequestFormFragment(
    public val product: Product
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_sendingReachRequestFragment_to_reachRequestFormFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check runs on Product's declared class on every read of arguments, so its outcome
        // never varies at runtime. Parcelable wins if Product implements both. Any exception is
        // raised only when the arguments are read, not when the directions are created.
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

  private data class ActionSendingReachRequestFragmentToReachRequestSentFragment(
    public val showCheckEmail: Boolean,
    public val requestExists: Boolean
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_sendingReachRequestFragment_to_reachRequestSentFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // Both flags are always written, under keys equal to the property names.
        val result = Bundle()
        result.putBoolean("showCheckEmail", this.showCheckEmail)
        result.putBoolean("requestExists", this.requestExists)
        return result
      }
  }

  public companion object {
    public fun actionSendingReachRequestFragmentToReachRequestSentFragment(
      showCheckEmail: Boolean,
      requestExists: Boolean
    ): NavDirections =
        ActionSendingReachRequestFragmentToReachRequestSentFragment(showCheckEmail, requestExists)

    public
        fun actionSendingReachRequestFragmentToReachRequestFormFragment(product: Product): NavDirections
        =
        ActionSendingReachRequestFragmentToReachRequestFormFragment(product)

    /**
     * Global actions delegate to NavGraphDirections, so this screen offers the same targets and
     * default arguments as the shared graph.
     */
    public fun actionGlobalHomeFragment(): NavDirections =
        NavGraphDirections.actionGlobalHomeFragment()

    public fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections =
        NavGraphDirections.actionGlobalSearchFragment(category)

    public fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)

    public fun actionGlobalProductFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragment(product)

    public
        fun actionGlobalLoadingProductFragment(barcode: String? = null, fromScan: Boolean = true): NavDirections
        = NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)

    public fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections =
        NavGraphDirections.actionGlobalSendingReachRequestFragment(product)

    public fun actionGlobalAppUpdateFragment(): NavDirections =
        NavGraphDirections.actionGlobalAppUpdateFragment()

    public
        /**
         * Called with no arguments, this opens the FAQ page with no anchor.
         */
        fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ,
             anchor: StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections =
        NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)

    public fun actionGlobalWebViewFragment(url: String): NavDirections =
        NavGraphDirections.actionGlobalWebViewFragment(url)

    public fun actionGlobalProductFragmentPopHome(product: Product): NavDirections =
        NavGraphDirections.actionGlobalProductFragmentPopHome(product)
  }
}
