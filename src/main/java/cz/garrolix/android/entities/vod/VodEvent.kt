package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A playable event (file) of a VOD entry; duration is in seconds.
 */
@JsonClass(generateAdapter = true)
data class VodEvent(
    val id: Int = 0,
    val duration: Int? = null,
    val name: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeValue(duration)
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<VodEvent> {
        override fun createFromParcel(source: Parcel): VodEvent = VodEvent(
            source.readInt(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString()
        )

        override fun newArray(size: Int): Array<VodEvent?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodEvent> = Creator()
    }
}
