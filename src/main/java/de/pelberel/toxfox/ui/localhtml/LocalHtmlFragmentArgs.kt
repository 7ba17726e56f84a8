/*
 * Carries the page and anchor that choose which local HTML content to show, and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "page" and "anchor". The two writers
 * check at runtime whether each type is Parcelable or Serializable and store the value in that
 * form. The two companion readers restore the values under the same keys. A missing key falls back
 * to FAQ or None, while a key holding null, or a type that is neither Parcelable nor Serializable,
 * throws.
 */
package de.pelberel.toxfox.ui.localhtml

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.pelberel.toxfox.domain.model.StaticHtmlAnchor
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import java.io.Serializable

/**
 * FAQ and None are also the fallbacks in fromBundle and fromSavedStateHandle when a key is absent,
 * so a change here must be made there too or the two paths will disagree.
 */
data class LocalHtmlFragmentArgs(
    val page: StaticHtmlPage = StaticHtmlPage.FAQ,
    val anchor: StaticHtmlAnchor = StaticHtmlAnchor.None,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable. If neither test matches, no "page" entry is written and a later read falls
        // back to FAQ.
        if (Parcelable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
            result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
            result.putSerializable("page", this.page as Serializable)
        }
        // The anchor follows the same rule as the page: Parcelable wins over Serializable, and if
        // neither matches the key is left out, so a read yields None.
        if (Parcelable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
            result.putParcelable("anchor", this.anchor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
            result.putSerializable("anchor", this.anchor as Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // SavedStateHandle.set takes the same two forms as the Bundle path, so both stores hold
        // identical keys and value kinds.
        if (Parcelable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
            result.set("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
            result.set("page", this.page as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
            result.set("anchor", this.anchor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
            result.set("anchor", this.anchor as Serializable)
        }
        return result
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocalHtmlFragmentArgs {
            // The Bundle is given this class's loader so that app-defined Parcelable or
            // Serializable values can be unmarshalled when they are read below.
            bundle.classLoader = LocalHtmlFragmentArgs::class.java.classLoader
            val __page : StaticHtmlPage?
            if (bundle.containsKey("page")) {
                if (Parcelable::class.java.isAssignableFrom(StaticHtmlPage::class.java) ||
                    Serializable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
                    // The cast is to a nullable type, so a key that is present but holds null
                    // reaches the check below instead of failing here. A value of some other type
                    // fails the cast with ClassCastException.
                    __page = bundle.get("page") as StaticHtmlPage?
                    if (__page == null) {
                        throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(StaticHtmlPage::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A Bundle without "page" gets FAQ. For example, a Bundle holding only "anchor"
                // yields page FAQ together with the stored anchor.
                __page = StaticHtmlPage.FAQ
            }
            val __anchor : StaticHtmlAnchor?
            if (bundle.containsKey("anchor")) {
                if (Parcelable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java) ||
                    Serializable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
                    __anchor = bundle.get("anchor") as StaticHtmlAnchor?
                    if (__anchor == null) {
                        throw IllegalArgumentException("Argument \"anchor\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(StaticHtmlAnchor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A Bundle without "anchor" gets None, so an empty Bundle returns
                // LocalHtmlFragmentArgs(FAQ, None).
                __anchor = StaticHtmlAnchor.None
            }
            return LocalHtmlFragmentArgs(__page, __anchor)
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocalHtmlFragmentArgs {
            val __page : StaticHtmlPage?
            if (savedStateHandle.contains("page")) {
                if (Parcelable::class.java.isAssignableFrom(StaticHtmlPage::class.java) ||
                    Serializable::class.java.isAssignableFrom(StaticHtmlPage::class.java)) {
                    // contains was checked first, so a null here means the key was stored with a
                    // null value, and that is rejected just below.
                    __page = savedStateHandle.get<StaticHtmlPage?>("page")
                    if (__page == null) {
                        throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(StaticHtmlPage::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __page = StaticHtmlPage.FAQ
            }
            val __anchor : StaticHtmlAnchor?
            if (savedStateHandle.contains("anchor")) {
                if (Parcelable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java) ||
                    Serializable::class.java.isAssignableFrom(StaticHtmlAnchor::class.java)) {
                    __anchor = savedStateHandle.get<StaticHtmlAnchor?>("anchor")
                    if (__anchor == null) {
                        throw IllegalArgumentException("Argument \"anchor\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(StaticHtmlAnchor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __anchor = StaticHtmlAnchor.None
            }
            // With both keys missing from the handle, the result equals the data class defaults,
            // which matches fromBundle on an empty Bundle.
            return LocalHtmlFragmentArgs(__page, __anchor)
        }
    }
}
