/*
 * Describes one channel of a shopping package and makes it Parcelable by hand. writeToParcel and
 * createFromParcel must handle the same fields in the same order. The enum travels by name,
 * booleans as ints, nullable numbers through writeValue, and the audio map as a size followed by
 * key and value pairs.
 */
package cz.garrolix.android.entities.shopping

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A channel of a shopping package; audio maps language codes to their names.
 */
@JsonClass(generateAdapter = true)
data class ShoppingItemChannel(
    val name: String,
    val type: ChannelType,
    val group: String?,
    val description: String,
    val ott: Boolean,
    val hd: Boolean,
    val timeshift: TimeShift,
    val audio: Map<String, String>? = emptyMap(),
    val icon: String,
    val bigIcon: String
) : Parcelable {

    enum class ChannelType {
        @Json(name = "tv")
        TV,
        @Json(name = "radio")
        RADIO
    }

    /**
     * How far back the channel can be played; duration is in hours.
     */
    @JsonClass(generateAdapter = true)
    data class TimeShift(
        val available: Boolean = false,
        val duration: Int? = null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Stored by name and restored with valueOf, which throws IllegalArgumentException for a
        // name that is not one of the constants.
        dest.writeString(type.name)
        dest.writeString(group)
        dest.writeString(description)
        dest.writeInt(if (ott) 1 else 0)
        dest.writeInt(if (hd) 1 else 0)
        // TimeShift is flattened into two values rather than parceled as an object.
        dest.writeInt(if (timeshift.available) 1 else 0)
        dest.writeValue(timeshift.duration)
        if (audio == null) {
            // -1 marks a null map so that it reads back as null, while an empty map writes 0 and
            // reads back empty.
            dest.writeInt(-1)
        } else {
            dest.writeInt(audio.size)
            audio.forEach { (code, language) ->
                dest.writeString(code)
                dest.writeString(language)
            }
        }
        dest.writeString(icon)
        dest.writeString(bigIcon)
    }

    class Creator : Parcelable.Creator<ShoppingItemChannel> {
        override fun createFromParcel(source: Parcel): ShoppingItemChannel {
            val name = source.readString()!!
            val type = ChannelType.valueOf(source.readString()!!)
            val group = source.readString()
            val description = source.readString()!!
            val ott = source.readInt() != 0
            val hd = source.readInt() != 0
            // Rebuilds TimeShift from the flag and the nullable duration, in the order they were
            // written.
            val timeshift = TimeShift(source.readInt() != 0, source.readValue(Int::class.java.classLoader) as Int?)
            val audioSize = source.readInt()
            // A LinkedHashMap keeps the entries in written order. For example, a size of 2 reads
            // four strings as two pairs.
            val audio = if (audioSize < 0) null else LinkedHashMap<String, String>(audioSize).apply {
                // Kotlin evaluates arguments left to right, so the code is read before the
                // language name, matching the write order.
                repeat(audioSize) { put(source.readString()!!, source.readString()!!) }
            }
            // icon is read before bigIcon, again by left-to-right argument order.
            return ShoppingItemChannel(name, type, group, description, ott, hd, timeshift, audio,
                source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<ShoppingItemChannel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingItemChannel> = Creator()
    }
}
