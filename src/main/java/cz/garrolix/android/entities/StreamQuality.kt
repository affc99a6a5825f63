/*
 * Describes a stream quality option: an id, a name and an allowed flag. It can be parsed from JSON
 * by Moshi and sent through Android Parcels. writeToParcel and Creator.createFromParcel must keep
 * the same field order: id, name, then the flag as an int, 1 or 0.
 */
package cz.garrolix.android.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

@JsonClass(generateAdapter = true)
data class StreamQuality(
    val id: String,
    val name: String,
    @Json(name = "allowed") @AsBoolean val isAllowed: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(if (isAllowed) 1 else 0)
    }

    class Creator : Parcelable.Creator<StreamQuality> {
        /**
         * The !! calls throw if the parcel holds a null string. writeToParcel only writes non-null
         * id and name values.
         */
        override fun createFromParcel(source: Parcel): StreamQuality {
            return StreamQuality(
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StreamQuality?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StreamQuality> = Creator()
    }
}
