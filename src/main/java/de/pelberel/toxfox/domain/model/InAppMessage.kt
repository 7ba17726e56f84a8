/*
 * Holds a title and body; Parcelize generates its Parcelable implementation.
 */
package de.pelberel.toxfox.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InAppMessage(
    val title: String,
    val body: String,
) : Parcelable
