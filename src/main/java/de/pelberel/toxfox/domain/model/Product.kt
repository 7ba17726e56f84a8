/*
 * Product holds the data for one scanned product and flattens it into an Android Parcel field by
 * field, while the nested Creator rebuilds it by reading the values back in exactly the same
 * order. Each nullable enum or nested object is preceded by an int flag, 0 for null and 1 for
 * present, and enums travel as their constant names. The ingredient list is written as a count
 * followed by each entry. Any change to field order or encoding has to be made in both
 * writeToParcel and createFromParcel, or every later value is read from the wrong position.
 */
package de.pelberel.toxfox.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Product(
    val id: Int,
    val name: String?,
    val barcode: String,
    val barcodeStandard: String?,
    val imageUrl: String?,
    val imageIsScaleable: Boolean,
    val vendorName: String?,
    val productCategoryName: String?,
    val ingredientsByCategory: List<IngredientsByCategory>,
    val behaviour: Behaviour?,
    val callToAction: CallToAction?,
    val safetyState: SafetyState,
    val notSupportedMessage: String?,
    val updatedAt: Date,
    val lastUpdateMessage: String,
    val isCommerciallyAvailable: Boolean,
    val protestEmailTemplate: ProtestEmailTemplate?,
    val promotionAction: PromotionAction?,
    val shareProductMessage: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(barcode)
        parcel.writeString(barcodeStandard)
        parcel.writeString(imageUrl)
        // The Boolean is stored as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (imageIsScaleable) 1 else 0)
        parcel.writeString(vendorName)
        parcel.writeString(productCategoryName)
        // The size prefix tells the reader how many entries follow, so two categories produce 2
        // and then two records.
        parcel.writeInt(ingredientsByCategory.size)
        ingredientsByCategory.forEach { it.writeToParcel(parcel, flags) }
        // The flag is read first on the other side, and only a 1 makes the reader consume the name
        // string.
        if (behaviour == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(behaviour.name)
        }
        if (callToAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(callToAction.name)
        }
        // There is no null flag here because safetyState is non-null, and renaming an enum
        // constant would make valueOf throw on read.
        parcel.writeString(safetyState.name)
        parcel.writeString(notSupportedMessage)
        // The Date goes through Java serialization and is cast back to Date when read.
        parcel.writeSerializable(updatedAt)
        parcel.writeString(lastUpdateMessage)
        parcel.writeInt(if (isCommerciallyAvailable) 1 else 0)
        if (protestEmailTemplate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            protestEmailTemplate.writeToParcel(parcel, flags)
        }
        if (promotionAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(promotionAction.name)
        }
        parcel.writeString(shareProductMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Product> {
        /**
         * The constructor arguments are evaluated top to bottom, matching the write order, and
         * each !! throws if a null string comes back where a non-null field expects text.
         */
        override fun createFromParcel(parcel: Parcel): Product = Product(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.let {
                val size = it.readInt()
                val list = ArrayList<IngredientsByCategory>(size)
                for (i in 0 until size) {
                    list.add(IngredientsByCategory.CREATOR.createFromParcel(it))
                }
                list
            },
            if (parcel.readInt() == 0) null else Behaviour.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else CallToAction.valueOf(parcel.readString()!!),
            SafetyState.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ProtestEmailTemplate.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PromotionAction.valueOf(parcel.readString()!!),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Product.Creator()
    }
}
