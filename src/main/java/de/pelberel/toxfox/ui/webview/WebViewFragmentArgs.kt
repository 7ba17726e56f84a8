package de.pelberel.toxfox.ui.webview

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Holds the one required argument, stored under the key "url" as NavGraphDirections writes it.
 */
data class WebViewFragmentArgs(
  val url: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebViewFragmentArgs = WebViewFragmentArgs(
      bundle.getString("url")
        ?: throw IllegalArgumentException("Required argument \"url\" is missing or null")
    )
  }
}
