/*
 * Holds one marketing message and lets it travel in a Parcel as well as through JSON via its
 * @JsonClass adapter. writeToParcel and Creator.createFromParcel walk the fields in the same
 * order, and that order is the whole format. Adding, removing or reordering a field in one without
 * the other corrupts every field read after it.
 */
package cz.garrolix.android.entities.marketing_messages

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * A marketing message: its texts (message is Markdown), pictures, an optional QR code with its
 * link, and how it may be shown as an overlay (displayDuration in seconds, null: until closed).
 */
@JsonClass(generateAdapter = true)
data class MarketingMessage(
    val id: Long,
    val headline: String? = null,
    val message: String? = null,
    val image: String? = null,
    val thumbnail: String? = null,
    val qrCode: String? = null,
    val link: String? = null,
    @Json(name = "closable") @AsBoolean val isClosable: Boolean = true,
    val displayDuration: Long? = null,
    @AsBoolean val read: Boolean = false
) : Parcelable {

    fun isRead(): Boolean = read

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(headline)
        dest.writeString(message)
        dest.writeString(image)
        dest.writeString(thumbnail)
        dest.writeString(qrCode)
        dest.writeString(link)
        // Booleans go in as 1 or 0 and come back as true for any non-zero int.
        dest.writeInt(if (isClosable) 1 else 0)
        // writeValue tags the value's type, so a null displayDuration survives the round trip,
        // which writeLong could not carry.
        dest.writeValue(displayDuration)
        dest.writeInt(if (read) 1 else 0)
    }

    class Creator : Parcelable.Creator<MarketingMessage> {
        override fun createFromParcel(source: Parcel): MarketingMessage = MarketingMessage(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt() != 0,
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<MarketingMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingMessage> = Creator()
    }
}
