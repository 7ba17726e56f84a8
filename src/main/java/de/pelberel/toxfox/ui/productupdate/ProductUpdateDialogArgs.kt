/*
 * Carries the dialog's one required argument, a ProductUpdateMessageData, to and from a Bundle and
 * a SavedStateHandle under the key "data". On writing, it checks at runtime whether the type is
 * Parcelable or Serializable and stores the value in the matching form. On reading, either form is
 * accepted and cast back. A missing key, a null value, or a type that is neither Parcelable nor
 * Serializable all throw. So once an instance exists, its argument is non-null.
 */
package de.pelberel.toxfox.ui.productupdate

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData
import java.io.Serializable

data class ProductUpdateDialogArgs(
  val `data`: ProductUpdateMessageData
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(ProductUpdateMessageData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
      result.set("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
      result.set("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(ProductUpdateMessageData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProductUpdateDialogArgs {
      // The class loader is set so the Bundle can unmarshal the app's own model class when get
      // reads the value.
      bundle.setClassLoader(ProductUpdateDialogArgs::class.java.classLoader)
      val __data : ProductUpdateMessageData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
          // get returns the stored object whichever way it was written, and one cast covers both
          // the Parcelable and the Serializable case.
          __data = bundle.get("data") as ProductUpdateMessageData?
        } else {
          throw UnsupportedOperationException(ProductUpdateMessageData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected with its own message, separate from
        // a missing key.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return ProductUpdateDialogArgs(__data)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProductUpdateDialogArgs {
      val __data : ProductUpdateMessageData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductUpdateMessageData::class.java)) {
          // The typed get is an unchecked cast, and it does not touch a class loader the way the
          // Bundle path does.
          __data = savedStateHandle.get<ProductUpdateMessageData?>("data")
        } else {
          throw UnsupportedOperationException(ProductUpdateMessageData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return ProductUpdateDialogArgs(__data)
    }
  }
}
