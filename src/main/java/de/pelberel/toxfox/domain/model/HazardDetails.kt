/*
 * Holds hazard names plus optional EC number, CAS number and description; Parcelize generates its
 * Parcelable code.
 */
package de.pelberel.toxfox.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HazardDetails(
    val fullName: String,
    val name: String,
    val ecNumber: String?,
    val casNumber: String?,
    val description: String?,
) : Parcelable
