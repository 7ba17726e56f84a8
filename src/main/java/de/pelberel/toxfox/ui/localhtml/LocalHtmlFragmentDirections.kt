/*
 * Offers the navigation actions that can be started from the local HTML screen. Each companion
 * function passes its arguments, with the same defaults, straight to NavGraphDirections and
 * returns the NavDirections it builds. The private constructor leaves the companion functions as
 * the only entry points.
 */
package de.pelberel.toxfox.ui.localhtml

import androidx.navigation.NavDirections
import de.pelberel.toxfox.NavGraphDirections
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage

class LocalHtmlFragmentDirections private constructor() {
    companion object {
        fun actionGlobalHomeFragment(): NavDirections {
            return NavGraphDirections.actionGlobalHomeFragment()
        }

        /**
         * A null category is forwarded unchanged and is also the default when the caller gives
         * none.
         */
        fun actionGlobalSearchFragment(category: ProductCategory? = null): NavDirections {
            return NavGraphDirections.actionGlobalSearchFragment(category)
        }

        fun actionGlobalScanFragment(showTopLevelNavigation: Boolean = true): NavDirections {
            return NavGraphDirections.actionGlobalScanFragment(showTopLevelNavigation)
        }

        fun actionGlobalProductFragment(product: Product): NavDirections {
            return NavGraphDirections.actionGlobalProductFragment(product)
        }

        /**
         * Both parameters have defaults, so a bare call forwards a null barcode with fromScan
         * true.
         */
        fun actionGlobalLoadingProductFragment(barcode: String? = null,
                fromScan: Boolean = true): NavDirections {
            return NavGraphDirections.actionGlobalLoadingProductFragment(barcode, fromScan)
        }

        fun actionGlobalSendingReachRequestFragment(product: Product): NavDirections {
            return NavGraphDirections.actionGlobalSendingReachRequestFragment(product)
        }

        fun actionGlobalAppUpdateFragment(): NavDirections {
            return NavGraphDirections.actionGlobalAppUpdateFragment()
        }

        /**
         * These defaults match those of LocalHtmlFragmentArgs, so calling this without arguments
         * opens the FAQ page with no anchor.
         */
        fun actionGlobalLocalHtmlFragment(page: StaticHtmlPage = StaticHtmlPage.FAQ,
                anchor: StaticHtmlAnchor = StaticHtmlAnchor.None): NavDirections {
            return NavGraphDirections.actionGlobalLocalHtmlFragment(page, anchor)
        }

        fun actionGlobalWebViewFragment(url: String): NavDirections {
            return NavGraphDirections.actionGlobalWebViewFragment(url)
        }

        fun actionGlobalProductFragmentPopHome(product: Product): NavDirections {
            return NavGraphDirections.actionGlobalProductFragmentPopHome(product)
        }
    }
}
