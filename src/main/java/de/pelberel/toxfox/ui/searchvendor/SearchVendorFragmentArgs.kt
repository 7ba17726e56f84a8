package de.pelberel.toxfox.ui.searchvendor

import android.os.Bundle
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.Product

/**
 * Holds the one required argument, stored under the key "product" as the Directions write it.
 */
data class SearchVendorFragmentArgs(
    val product: Product
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchVendorFragmentArgs {
            bundle.classLoader = SearchVendorFragmentArgs::class.java.classLoader
            val product = bundle.getParcelable<Product>("product")
                ?: throw IllegalArgumentException("Required argument \"product\" is missing or null")
            return SearchVendorFragmentArgs(product)
        }
    }
}
