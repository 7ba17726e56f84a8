/*
 * Carries an optional ProductCategory to the search screen and converts it to and from a Bundle or
 * SavedStateHandle under the key "category". The storage kind depends on whether ProductCategory
 * implements Parcelable or Serializable. A missing key yields a null category.
 */
package de.pelberel.toxfox.ui.search

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import de.pelberel.toxfox.domain.model.ProductCategory

import java.io.Serializable

data class SearchFragmentArgs(
  val category: ProductCategory? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Checks Parcelable first, so a class implementing both interfaces is stored as Parcelable. If
    // it implements neither, nothing is written and the bundle stays empty, which fromBundle later
    // reads as null.
    if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
      result.putParcelable("category", this.category as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
      result.putSerializable("category", this.category as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same Parcelable-first choice as toBundle, so both containers hold the value in the
    // same form.
    if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
      result.set("category", this.category as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
      result.set("category", this.category as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      // Sets the app's class loader before reading, so the Bundle can rebuild a ProductCategory
      // stored as Parcelable.
      bundle.classLoader = SearchFragmentArgs::class.java.classLoader
      val __category : ProductCategory?
      if (bundle.containsKey("category")) {
        // Fails with UnsupportedOperationException when the key is present but ProductCategory can
        // be neither parcelled nor serialized.
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          // A null stored under the key is accepted, because the category is nullable.
          __category = bundle.get("category") as ProductCategory?
        } else {
          throw UnsupportedOperationException(ProductCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key yields null, which matches the constructor default.
        __category = null
      }
      return SearchFragmentArgs(__category)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
      val __category : ProductCategory?
      if (savedStateHandle.contains("category")) {
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
          // Returns the stored value as-is, and null is allowed here, unlike the Boolean argument
          // of the scan screen.
          __category = savedStateHandle["category"]
        } else {
          throw UnsupportedOperationException(ProductCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key yields null, the same result fromBundle gives.
        __category = null
      }
      return SearchFragmentArgs(__category)
    }
  }
}
