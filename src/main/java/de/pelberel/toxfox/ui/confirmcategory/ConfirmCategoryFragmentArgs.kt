/*
 * Carries the two required navigation arguments of the confirm-category screen, a ProductCategory
 * and a Product, and converts them to and from a Bundle or a SavedStateHandle. Writing chooses
 * Parcelable or Serializable storage by checking each class at runtime. Reading accepts a value
 * only if its class is one of these two kinds. All four conversions use the keys "category" and
 * "product", so toBundle pairs with fromBundle and toSavedStateHandle pairs with
 * fromSavedStateHandle. A missing key, a null value or a class of neither kind ends in an
 * exception instead of a partly filled object.
 */
package de.pelberel.toxfox.ui.confirmcategory

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory

/**
 * Both fields are non-null; the readers below reject any input that would leave either one null.
 */
data class ConfirmCategoryFragmentArgs(
    val category: ProductCategory,
    val product: Product
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.putParcelable("category", this.category as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.putSerializable("category", this.category as java.io.Serializable)
        } else {
            // Reached when ProductCategory implements neither interface; no Bundle is returned in
            // that case.
            throw UnsupportedOperationException(ProductCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The product follows the same Parcelable-first rule under the key "product".
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
            result.putParcelable("product", this.product as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Product::class.java)) {
            result.putSerializable("product", this.product as java.io.Serializable)
        } else {
            throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // Mirrors toBundle key for key and in the same Parcelable-first order, so
        // fromSavedStateHandle can read the result back.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.set("category", this.category as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.set("category", this.category as java.io.Serializable)
        } else {
            throw UnsupportedOperationException(ProductCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
            result["product"] = this.product as Parcelable
        } else if (java.io.Serializable::class.java.isAssignableFrom(Product::class.java)) {
            result["product"] = this.product as java.io.Serializable
        } else {
            throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmCategoryFragmentArgs {
            // The class loader lets the Bundle unparcel the app's own ProductCategory and Product
            // classes; without it, unparceling can fail with a ClassNotFoundException.
            bundle.classLoader = ConfirmCategoryFragmentArgs::class.java.classLoader
            val category: ProductCategory?
            if (bundle.containsKey("category")) {
                // Either interface suffices when reading, because the stored value is cast
                // straight to ProductCategory however it was written.
                if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java) || java.io.Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
                    // A value of another type under this key makes this cast throw a
                    // ClassCastException.
                    category = bundle.get("category") as ProductCategory?
                } else {
                    throw UnsupportedOperationException(ProductCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected like a missing key, keeping
                // category non-null.
                if (category == null) {
                    throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default, so every caller must supply category.
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            val product: de.pelberel.toxfox.domain.model.Product?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(Product::class.java) || java.io.Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    // Same cast as for category; a value of the wrong type here throws a
                    // ClassCastException.
                    product = bundle.get("product") as de.pelberel.toxfox.domain.model.Product?
                } else {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both arguments were found and are non-null.
            return ConfirmCategoryFragmentArgs(category, product)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConfirmCategoryFragmentArgs {
            val category: ProductCategory?
            if (savedStateHandle.contains("category")) {
                if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java) || java.io.Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
                    // The indexed get returns null both for a missing key and for a stored null;
                    // the contains check above has already ruled out the missing case.
                    category = savedStateHandle["category"] as ProductCategory?
                } else {
                    throw UnsupportedOperationException(ProductCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (category == null) {
                    throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            val product: de.pelberel.toxfox.domain.model.Product?
            if (savedStateHandle.contains("product")) {
                if (Parcelable::class.java.isAssignableFrom(Product::class.java) || java.io.Serializable::class.java.isAssignableFrom(
                        Product::class.java
                    )
                ) {
                    product = savedStateHandle["product"] as de.pelberel.toxfox.domain.model.Product?
                } else {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both values were present, non-null and of a supported kind.
            return ConfirmCategoryFragmentArgs(category, product)
        }
    }
}
