/*
 * Holds the two required boolean arguments of the request-sent screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "showCheckEmail" and "requestExists". The
 * to-methods write both keys, and the from-methods read them back, so a round trip keeps both
 * values. Neither argument has a default, so input that lacks either key is rejected with
 * IllegalArgumentException instead of producing a partial object.
 */
package de.pelberel.toxfox.ui.reachsent

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReachRequestSentFragmentArgs(
  val showCheckEmail: Boolean,
  val requestExists: Boolean,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showCheckEmail", this.showCheckEmail)
    result.putBoolean("requestExists", this.requestExists)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showCheckEmail", this.showCheckEmail)
    result.set("requestExists", this.requestExists)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReachRequestSentFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.classLoader = ReachRequestSentFragmentArgs::class.java.classLoader
      val __showCheckEmail : Boolean
      if (bundle.containsKey("showCheckEmail")) {
        // Without the containsKey check, getBoolean would silently return false for a missing key;
        // the check turns a missing key into an error instead.
        __showCheckEmail = bundle.getBoolean("showCheckEmail")
      } else {
        throw IllegalArgumentException("Required argument \"showCheckEmail\" is missing and does not have an android:defaultValue")
      }
      val __requestExists : Boolean
      if (bundle.containsKey("requestExists")) {
        __requestExists = bundle.getBoolean("requestExists")
      } else {
        throw IllegalArgumentException("Required argument \"requestExists\" is missing and does not have an android:defaultValue")
      }
      return ReachRequestSentFragmentArgs(__showCheckEmail, __requestExists)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReachRequestSentFragmentArgs {
      val __showCheckEmail : Boolean?
      if (savedStateHandle.contains("showCheckEmail")) {
        __showCheckEmail = savedStateHandle["showCheckEmail"]
        // A key that is present but holds null is rejected with its own message, separate from a
        // missing key, because the constructor needs non-null Booleans.
        if (__showCheckEmail == null) {
          throw IllegalArgumentException("Argument \"showCheckEmail\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showCheckEmail\" is missing and does not have an android:defaultValue")
      }
      val __requestExists : Boolean?
      if (savedStateHandle.contains("requestExists")) {
        __requestExists = savedStateHandle["requestExists"]
        if (__requestExists == null) {
          throw IllegalArgumentException("Argument \"requestExists\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestExists\" is missing and does not have an android:defaultValue")
      }
      // Both values have passed the null checks, so they are smart-cast to Boolean here.
      return ReachRequestSentFragmentArgs(__showCheckEmail, __requestExists)
    }
  }
}
