/*
 * Carries a VOD event's id, duration, name and audio languages between Android components as a
 * Parcel, with JSON handled by VodEventJsonAdapter.
 */
package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.util.splitList

/**
 * A playable event (file) of a VOD entry; duration is in seconds, audio the comma-separated
 * languages of its audio tracks.
 */
@JsonClass(generateAdapter = true)
data class VodEvent(
    val id: Int = 0,
    val duration: Int? = null,
    val name: String? = null,
    val audio: String? = null
) : Parcelable {

    /**
     * Split anew on every read: "cze, eng," gives [cze, eng] and a null audio gives an empty list.
     */
    val audioList: List<String>
        get() = audio.splitList()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // duration may be null, so it goes through writeValue and back through readValue as Int?,
        // in the same order as written.
        dest.writeValue(duration)
        dest.writeString(name)
        dest.writeString(audio)
    }

    class Creator : Parcelable.Creator<VodEvent> {
        override fun createFromParcel(source: Parcel): VodEvent = VodEvent(
            source.readInt(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<VodEvent?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodEvent> = Creator()
    }
}
