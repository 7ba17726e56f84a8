package de.pelberel.toxfox.ui.product

import android.os.Bundle
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.Product

/**
 * Holds the one required argument, stored under the key "product" as the Directions write it.
 */
data class ProductFragmentArgs(
    val product: Product
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFragmentArgs {
            bundle.classLoader = ProductFragmentArgs::class.java.classLoader
            val product = bundle.getParcelable<Product>("product")
                ?: throw IllegalArgumentException("Required argument \"product\" is missing or null")
            return ProductFragmentArgs(product)
        }
    }
}
