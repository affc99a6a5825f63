/*
 * Describes one recording as a Moshi-decoded Parcelable value that also implements PlayBase
 * through hasDrm. Identity rests on id alone, since equals and hashCode ignore every other field.
 * The end time is derived at construction. Parceling writes each field in a fixed order that the
 * Creator reads back by position, with int markers for the booleans and for the optional ruleId.
 */
package cz.garrolix.android.entities.pvr

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.adapter.moshi.Dummy
import cz.garrolix.android.entities.playbase.PlayBase
import java.util.concurrent.TimeUnit.SECONDS
import org.joda.time.DateTime
import org.joda.time.Duration

@JsonClass(generateAdapter = true)
data class RecordInfo(

        val id: Long,
        val title: String?,
        val startTime: DateTime,

        @AsDuration(SECONDS)
        val duration: Duration = Duration.ZERO,

        val created: DateTime?,

        @AsBoolean
        val enabled: Boolean,

        val expires: DateTime,

        @Json(name = "canProlong")
        val isProlongable: Boolean,

        val ruleId: Long?,
        val channelId: String = Dummy.STRING,

        @Json(name = "drm")
        @AsBoolean
        override val hasDrm: Boolean

) : PlayBase, Parcelable {

    /**
     * Computed in the body, so it is not a constructor parameter and is not parceled; it is
     * rebuilt whenever a record is created, for example a startTime of 20:00 with a 90 minute
     * duration gives 21:30.
     */
    val endTime: DateTime = startTime.plus(duration)

    /**
     * Two records with the same id are equal even if their titles or times differ, replacing the
     * data class comparison over all fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RecordInfo
        return id == other.id
    }

    /**
     * Hashes only id so that hashing stays consistent with equals.
     */
    override fun hashCode() = id.hashCode()
    override fun describeContents() = 0

    /**
     * endTime is not included in the text.
     */
    override fun toString() =
        "RecordInfo(id=$id, title=$title, startTime=$startTime, duration=$duration, created=$created, " +
            "enabled=$enabled, expires=$expires, isProlongable=$isProlongable, ruleId=$ruleId, " +
            "channelId=$channelId, hasDrm=$hasDrm)"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(title)
        writeSerializable(startTime)
        writeSerializable(duration)
        writeSerializable(created)
        writeInt(if (enabled) 1 else 0)
        writeSerializable(expires)
        writeInt(if (isProlongable) 1 else 0)
        // Nullable ruleId gets a presence flag, either 1 followed by the long or just 0; the
        // Creator checks the flag before reading a long.
        ruleId?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
        writeString(channelId)
        writeInt(if (hasDrm) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordInfo> = Creator()
    }
    class Creator : Parcelable.Creator<RecordInfo> {
        /**
         * Arguments follow the write order exactly, so any change to writeToParcel must be
         * mirrored here; created may come back null because a null was serialized.
         */
        override fun createFromParcel(parcel: Parcel): RecordInfo = with(parcel) {
            RecordInfo(
                readLong(),
                readString(),
                readSerializable() as DateTime,
                readSerializable() as Duration,
                readSerializable() as DateTime?,
                readInt() != 0,
                readSerializable() as DateTime,
                readInt() != 0,
                if (readInt() == 0) null else readLong(),
                readString(),
                readInt() != 0)
        }
        override fun newArray(size: Int) = arrayOfNulls<RecordInfo>(size)
    }
}
