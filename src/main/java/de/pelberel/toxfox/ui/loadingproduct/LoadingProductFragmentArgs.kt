/*
 * Holds the two arguments of the loading product screen and converts them to and from a Bundle or
 * SavedStateHandle under the keys "barcode" and "fromScan". A missing key falls back to the same
 * default the constructor uses, barcode null and fromScan true, so writing args out and reading
 * them back yields equal args.
 */
package de.pelberel.toxfox.ui.loadingproduct

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LoadingProductFragmentArgs(
    val barcode: String? = null,
    val fromScan: Boolean = true,
) : NavArgs {
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("barcode", this.barcode)
        result.putBoolean("fromScan", this.fromScan)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("barcode", this.barcode)
        result.set("fromScan", this.fromScan)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoadingProductFragmentArgs {
            // Sets the class loader the bundle uses when it unparcels its values.
            bundle.setClassLoader(LoadingProductFragmentArgs::class.java.classLoader)
            val __barcode : String?
            if (bundle.containsKey("barcode")) {
                __barcode = bundle.getString("barcode")
            } else {
                __barcode = null
            }
            val __fromScan : Boolean
            if (bundle.containsKey("fromScan")) {
                __fromScan = bundle.getBoolean("fromScan")
            } else {
                // Example: a bundle holding only barcode "123" reads back as barcode "123" with
                // fromScan true.
                __fromScan = true
            }
            return LoadingProductFragmentArgs(__barcode, __fromScan)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LoadingProductFragmentArgs {
            val __barcode : String?
            if (savedStateHandle.contains("barcode")) {
                __barcode = savedStateHandle["barcode"]
            } else {
                __barcode = null
            }
            val __fromScan : Boolean?
            if (savedStateHandle.contains("fromScan")) {
                __fromScan = savedStateHandle["fromScan"]
                // A stored null cannot become a Boolean, so a present but null fromScan fails here
                // instead of taking the default true; a missing key still gets true.
                if (__fromScan == null) {
                    throw IllegalArgumentException("Argument \"fromScan\" of type boolean does not support null values")
                }
            } else {
                __fromScan = true
            }
            return LoadingProductFragmentArgs(__barcode, __fromScan)
        }
    }
}
