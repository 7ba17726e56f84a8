/*
 * Holds the single required ingredient argument for the details screen and converts it to and from
 * a Bundle or a SavedStateHandle. Each conversion checks at runtime whether Ingredient is
 * Parcelable or Serializable, tries Parcelable first, and throws UnsupportedOperationException
 * when it is neither. Reading back throws IllegalArgumentException when the key is absent or holds
 * null, so a constructed instance always carries a non-null ingredient. The navArgs delegate in
 * the fragment builds this class through fromBundle from the fragment's arguments.
 */
package de.pelberel.toxfox.ui.ingredientdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.Ingredient
import java.io.Serializable

data class IngredientDetailsFragmentArgs(
    val ingredient: Ingredient,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the Ingredient class, not on the instance, so every call takes the same
        // branch and the cast that follows matches it.
        if (Parcelable::class.java.isAssignableFrom(Ingredient::class.java)) {
            result.putParcelable("ingredient", this.ingredient as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Ingredient::class.java)) {
            result.putSerializable("ingredient", this.ingredient as Serializable)
        } else {
            throw UnsupportedOperationException(Ingredient::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Ingredient::class.java)) {
            // The value is stored under the same key that fromSavedStateHandle reads.
            result["ingredient"] = this.ingredient as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(Ingredient::class.java)) {
            result["ingredient"] = this.ingredient as Serializable
        } else {
            throw UnsupportedOperationException(Ingredient::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IngredientDetailsFragmentArgs {
            // The class loader is set first so that unmarshalling can find app-defined Parcelable
            // classes.
            bundle.classLoader = IngredientDetailsFragmentArgs::class.java.classLoader
            val __ingredient : Ingredient?
            if (bundle.containsKey("ingredient")) {
                if (Parcelable::class.java.isAssignableFrom(Ingredient::class.java) || Serializable::class.java.isAssignableFrom(Ingredient::class.java)) {
                    // The raw value is read and cast, so a stored value of another type fails here
                    // with ClassCastException.
                    __ingredient = bundle.get("ingredient") as Ingredient?
                } else {
                    throw UnsupportedOperationException(Ingredient::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing key, which keeps the
                // constructor's non-null parameter satisfied.
                if (__ingredient == null) {
                    throw IllegalArgumentException("Argument \"ingredient\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ingredient\" is missing and does not have an android:defaultValue")
            }
            return IngredientDetailsFragmentArgs(__ingredient)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                IngredientDetailsFragmentArgs {
            val __ingredient : Ingredient?
            if (savedStateHandle.contains("ingredient")) {
                if (Parcelable::class.java.isAssignableFrom(Ingredient::class.java) ||
                    Serializable::class.java.isAssignableFrom(Ingredient::class.java)) {
                    // This uses the same key and type checks as fromBundle, but reads through the
                    // handle's typed get instead of a Bundle.
                    __ingredient = savedStateHandle.get<Ingredient?>("ingredient")
                } else {
                    throw UnsupportedOperationException(Ingredient::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__ingredient == null) {
                    throw IllegalArgumentException("Argument \"ingredient\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ingredient\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return IngredientDetailsFragmentArgs(__ingredient)
        }
    }
}
