/*
 * Holds the scan screen's single navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under the key "showTopLevelNavigation". Both readers fall back to true when the
 * key is absent, which matches the constructor default.
 */
package de.pelberel.toxfox.ui.scan

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ScanFragmentArgs(
  val showTopLevelNavigation: Boolean = true
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showTopLevelNavigation", this.showTopLevelNavigation)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showTopLevelNavigation", this.showTopLevelNavigation)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScanFragmentArgs {
      // Sets the bundle's class loader to the app's loader before any values are read from it.
      bundle.classLoader = ScanFragmentArgs::class.java.classLoader
      val __showTopLevelNavigation : Boolean
      // An absent key yields true. For example, a Bundle with no entries gives
      // ScanFragmentArgs(true).
      if (bundle.containsKey("showTopLevelNavigation")) {
        __showTopLevelNavigation = bundle.getBoolean("showTopLevelNavigation")
      } else {
        __showTopLevelNavigation = true
      }
      return ScanFragmentArgs(__showTopLevelNavigation)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScanFragmentArgs {
      val __showTopLevelNavigation : Boolean?
      if (savedStateHandle.contains("showTopLevelNavigation")) {
        __showTopLevelNavigation = savedStateHandle["showTopLevelNavigation"]
        // The key exists but holds null, which a non-null Boolean argument cannot accept, so
        // reading fails instead of falling back to the default.
        if (__showTopLevelNavigation == null) {
          throw IllegalArgumentException("Argument \"showTopLevelNavigation\" of type boolean does not support null values")
        }
      } else {
        __showTopLevelNavigation = true
      }
      return ScanFragmentArgs(__showTopLevelNavigation)
    }
  }
}
