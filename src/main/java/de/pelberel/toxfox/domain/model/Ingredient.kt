package de.pelberel.toxfox.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Name, description and identifiers of an ingredient
 *
 * @property name the name of the ingredient
 * @property description an additional description of the ingredient, if available
 * @property ecNumber the EC number, if available
 * @property casNumber the CAS number, if available
 * @property echaUrl URL to an ECHA page, if available
 */
data class Ingredient(
    val name: String,
    val description: String?,
    val ecNumber: String?,
    val casNumber: String?,
    val echaUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order createFromParcel reads them back, so adding, removing
     * or reordering a field has to be done in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(ecNumber)
        parcel.writeString(casNumber)
        parcel.writeString(echaUrl)
    }

    companion object CREATOR : Parcelable.Creator<Ingredient> {
        /**
         * The name is read with !!, so a parcel holding null in the first slot throws instead of
         * building an Ingredient without a name.
         */
        override fun createFromParcel(parcel: Parcel): Ingredient {
            return Ingredient(
                name = parcel.readString()!!,
                description = parcel.readString(),
                ecNumber = parcel.readString(),
                casNumber = parcel.readString(),
                echaUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Ingredient?> {
            return arrayOfNulls(size)
        }
    }
}
