package de.pelberel.toxfox.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data of in-app message about product update.
 *
 * @property productBarcode the barcode of the product.
 */
data class ProductUpdateMessageData(
    val inAppMessage: InAppMessage,
    val productBarcode: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The message is written first, so the CREATOR must read it first, leaving the parcel
        // positioned at the barcode.
        parcel.writeParcelable(inAppMessage, flags)
        parcel.writeString(productBarcode)
    }

    companion object CREATOR : Parcelable.Creator<ProductUpdateMessageData> {
        override fun createFromParcel(parcel: Parcel): ProductUpdateMessageData {
            return ProductUpdateMessageData(
                inAppMessage = parcel.readParcelable(InAppMessage::class.java.classLoader)!!,
                productBarcode = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductUpdateMessageData?> {
            return arrayOfNulls(size)
        }
    }
}
