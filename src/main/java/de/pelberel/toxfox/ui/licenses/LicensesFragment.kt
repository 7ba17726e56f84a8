/*
 * Builds the licence screen in code, with no layout file. It shows the top bar, fills one padded
 * TextView from a static list of library and licence pairs, and wraps it in a ScrollView so the
 * text can scroll.
 */
package de.pelberel.toxfox.ui.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.pelberel.toxfox.ui.MainActivity

/**
 * Lists the libraries the app ships with their licences.
 */
class LicensesFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).showTopBar()
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px, and at 1.5 it gives 24 px
        // after toInt truncation.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = TextView(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            // Each pair becomes two lines and pairs are separated by a blank line, for example
            // Koin on one line and Apache License 2.0 on the next.
            text = libraries.joinToString("\n\n") { (name, license) -> "$name\n$license" }
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    companion object {
        /**
         * The list order is the display order; adding a library means adding one more pair here.
         */
        private val libraries = listOf(
            "Android Jetpack (AndroidX)" to "Apache License 2.0",
            "Material Components for Android" to "Apache License 2.0",
            "Kotlin, kotlinx.coroutines" to "Apache License 2.0",
            "Koin" to "Apache License 2.0",
            "Retrofit, OkHttp, Moshi" to "Apache License 2.0",
            "Glide" to "BSD, teilweise MIT und Apache License 2.0",
            "Timber" to "Apache License 2.0",
            "ZXing" to "Apache License 2.0",
            "Shimmer for Android" to "BSD License",
            "KeyboardVisibilityEvent" to "Apache License 2.0",
            "RecyclerView Swipe Decorator" to "Apache License 2.0",
            "Sentry SDK for Android" to "MIT License",
            "Firebase Cloud Messaging, Google Play services, ML Kit" to
                "Android Software Development Kit License",
        )
    }
}
