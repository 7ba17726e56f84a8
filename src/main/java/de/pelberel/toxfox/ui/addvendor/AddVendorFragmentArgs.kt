package de.pelberel.toxfox.ui.addvendor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.Product

/**
 * Navigation arguments for AddVendorFragment; both are required and non-null.
 */
data class AddVendorFragmentArgs(
    val name: String,
    val product: Product
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddVendorFragmentArgs {
            bundle.classLoader = AddVendorFragmentArgs::class.java.classLoader
            val name: String?
            if (bundle.containsKey("name")) {
                name = bundle.getString("name")
                if (name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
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
            return AddVendorFragmentArgs(name, product)
        }
    }
}
