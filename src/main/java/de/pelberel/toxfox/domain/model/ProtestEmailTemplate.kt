/*
 * Holds the recipient, subject and body of a protest e-mail and writes them to, and rebuilds them
 * from, an Android Parcel.
 */
package de.pelberel.toxfox.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A mail template for a protest e-mail.
 */
data class ProtestEmailTemplate(
    val to: String,
    val subject: String,
    val body: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go out as to, subject, then body; createFromParcel reads them back in that same
     * order, so both methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(to)
        parcel.writeString(subject)
        parcel.writeString(body)
    }

    companion object CREATOR : Parcelable.Creator<ProtestEmailTemplate> {
        override fun createFromParcel(parcel: Parcel): ProtestEmailTemplate {
            // A null string read from the parcel throws NullPointerException at its !! check.
            return ProtestEmailTemplate(
                to = parcel.readString()!!,
                subject = parcel.readString()!!,
                body = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProtestEmailTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
