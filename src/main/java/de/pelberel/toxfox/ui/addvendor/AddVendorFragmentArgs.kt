/*
 * Rebuilds the add-vendor screen's arguments from a navigation Bundle. It fails fast with an
 * IllegalArgumentException when name or product is absent or null.
 */
package de.pelberel.toxfox.ui.addvendor

import android.os.Bundle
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
            // The class loader is set before reading, so getParcelable can find the Product class
            // when unparcelling.
            bundle.classLoader = AddVendorFragmentArgs::class.java.classLoader
            val name = bundle.getString("name")
                ?: throw IllegalArgumentException("Required argument \"name\" is missing or null")
            val product = bundle.getParcelable<Product>("product")
                ?: throw IllegalArgumentException("Required argument \"product\" is missing or null")
            return AddVendorFragmentArgs(name, product)
        }
    }
}
