package de.pelberel.toxfox.ui.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.Product

/**
 * Navigation arguments for ProductFragment; the product is required and non-null.
 */
data class ProductFragmentArgs(
    val product: Product
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFragmentArgs {
            bundle.classLoader = ProductFragmentArgs::class.java.classLoader
            val product: Product?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(Product::class.java) || java.io.Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    product = bundle.get("product") as Product?
                } else {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            return ProductFragmentArgs(product)
        }
    }
}
