package de.pelberel.toxfox.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A product category.
 *
 * @property id the ID of the category.
 * @property name the name of the category.
 * @property imageUrl the image URL of the category.
 * @property rank the rank of the category.
 * @property suggestWhenSearching if true, the category is suggested when searching.
 * @property allowVotes if true, votes are allowed for the category.
 * @property examples list of examples that should help the user.
 * @property counterExamples list of counterexamples that should help the user.
 */
data class ProductCategory(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val rank: Int,
    val suggestWhenSearching: Boolean,
    val allowVotes: Boolean,
    val examples: List<String>,
    val counterExamples: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in exactly the order createFromParcel reads them. Reordering either side
     * shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeInt(rank)
        // Booleans are stored as ints, 1 or 0. The reader treats any non-zero value as true.
        parcel.writeInt(if (suggestWhenSearching) 1 else 0)
        parcel.writeInt(if (allowVotes) 1 else 0)
        parcel.writeStringList(examples)
        parcel.writeStringList(counterExamples)
    }

    companion object CREATOR : Parcelable.Creator<ProductCategory> {
        override fun createFromParcel(parcel: Parcel): ProductCategory {
            // The non-null assertions hold for parcels from writeToParcel, which only writes
            // non-null strings and lists.
            return ProductCategory(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                rank = parcel.readInt(),
                suggestWhenSearching = parcel.readInt() != 0,
                allowVotes = parcel.readInt() != 0,
                examples = parcel.createStringArrayList()!!,
                counterExamples = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ProductCategory?> {
            return arrayOfNulls(size)
        }
    }
}
