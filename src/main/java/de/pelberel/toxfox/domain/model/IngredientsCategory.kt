package de.pelberel.toxfox.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Category of an ingredient including its name in the dative plural
 *
 * @property name the category, e.g. Geschmacksverstärker
 * @property nameDativePluralized the name in the dative pluralized case, e.g. Geschmacksverstärkern
 */
class IngredientsCategory(val name: String, val nameDativePluralized: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here, name and then nameDativePluralized, must match the reads in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(nameDativePluralized)
    }

    companion object CREATOR : Parcelable.Creator<IngredientsCategory> {
        /**
         * Both strings are read with !!, so a null in either slot throws rather than producing a
         * category.
         */
        override fun createFromParcel(parcel: Parcel): IngredientsCategory {
            return IngredientsCategory(
                name = parcel.readString()!!,
                nameDativePluralized = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IngredientsCategory?> {
            return arrayOfNulls(size)
        }
    }
}
