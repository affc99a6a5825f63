/*
 * Carries a QR code address and an optional link through a Parcel, written and read back in the
 * same order, with CREATOR rebuilding instances.
 */
package cz.garrolix.androidtv.detail_qr_code

import android.os.Parcel
import android.os.Parcelable

data class QrCodeDetailWrapper(
    val qrCodeUrl: String,
    val url: String?
) : Parcelable {

    /**
     * Reads must match the write order; the first string is asserted non-null, so a parcel holding
     * null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(qrCodeUrl)
        writeString(url)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<QrCodeDetailWrapper> {
            override fun createFromParcel(parcel: Parcel): QrCodeDetailWrapper {
                return QrCodeDetailWrapper(parcel)
            }

            override fun newArray(size: Int): Array<QrCodeDetailWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
