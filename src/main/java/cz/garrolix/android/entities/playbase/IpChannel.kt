/*
 * Models one channel entry that Moshi builds from JSON through a generated adapter, with several
 * JSON keys renamed onto the Kotlin properties, and that can be passed through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order.
 * Each nullable enum or Int is written as a 0/1 presence flag, followed by the value only when the
 * flag is 1. Equality and hashing use only id and logoUrl.
 */
package cz.garrolix.android.entities.playbase

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.adapter.moshi.Dummy
import cz.garrolix.android.entities.playbase.Channel.ChannelType
import cz.garrolix.android.entities.playbase.Channel.Locked
import cz.garrolix.android.entities.util.getLocales
import cz.garrolix.android.entities.util.splitList

import java.util.Locale

@JsonClass(generateAdapter = true)
data class IpChannel @JvmOverloads constructor(
        override val id: String = Dummy.STRING,
        @Json(name = "url") override var stream: String? = null,
        override var vastUrl: String? = null,
        @Json(name = "dvbMrl") override var dvb: String? = null,
        @Json(name = "multicastSource") override var udp: String? = null,
        @Json(name = "name")override var title: String? = null,
        override var description: String? = null,
        override var type: ChannelType? = null,
        override var streamType: StreamType? = null,
        override var logoUrl: String? = null,
        override var whiteLogoUrl: String? = null,
        override var locked: Locked? = null,
        @Json(name = "parentLocked") override var isParentLocked: Boolean = false,
        override var lockedMessage: String? = null,
        @Deprecated("Use timeshiftBeforeEventDuration instead")override var timeshiftBeforeEvent: Int = 0,
        @Deprecated("Use timeshiftAfterEventDuration instead")override var timeshiftAfterEvent: Int = 0,
        @Deprecated("Use timeshiftDurationObj instead")override var timeshiftDuration: Int = 0,
        @Json(name = "drm") @AsBoolean override var hasDrm: Boolean = false,
        override var audio: String? = null,
        override var availability: String? = null,
        override var group: String? = null,
        override val lcnOrder: Int? = null,
        @Deprecated("Use freeSeek value from timeShift.")override val freeSeekSeconds: Int? = null
) : PlayBase, Parcelable, Channel {

    // Computed once on first access, so later assignments to the mutable audio property are not
    // reflected here.
    override val audioList: List<String> by lazy { audio.splitList() }
    // Built from audioList, so it is fixed by the audio value at the time either list is first
    // read.
    override val languages: List<Locale> by lazy { audioList.getLocales() }
    
    // False while id still holds the constructor default Dummy.STRING, meaning no id was supplied.
    fun hasId(): Boolean = id != Dummy.STRING

    // Exact, case-sensitive match against EROTIC. A null group gives false.
    override val isLockable: Boolean
        get() = EROTIC == group

    // Only id and logoUrl are compared, so two channels that differ in title, stream or lock state
    // are still equal. The javaClass check requires both objects to be of exactly the same class.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IpChannel

        if (id != other.id) return false
        if (logoUrl != other.logoUrl) return false

        return true
    }

    // Uses the same two fields as equals, so equal channels hash alike. For example, the result is
    // id.hashCode() * 31 + logoUrl.hashCode(), or id.hashCode() * 31 when logoUrl is null.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        return result
    }

    // Changing the order of any write here requires the same change to the argument order in
    // createFromParcel. Otherwise every later value is read into the wrong field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(stream)
        parcel.writeString(vastUrl)
        parcel.writeString(dvb)
        parcel.writeString(udp)
        parcel.writeString(title)
        parcel.writeString(description)
        // Flag 0 means null. Flag 1 is followed by the enum constant's name, which the reader
        // turns back into a constant with valueOf. An unknown name therefore throws
        // IllegalArgumentException when read.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type?.name)
        }
        if (streamType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(streamType?.name)
        }
        parcel.writeString(logoUrl)
        parcel.writeString(whiteLogoUrl)
        if (locked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(locked?.name)
        }
        // Booleans travel as 1 or 0. The reader treats any non-zero value as true.
        parcel.writeInt(if (isParentLocked) 1 else 0)
        parcel.writeString(lockedMessage)
        parcel.writeInt(timeshiftBeforeEvent)
        parcel.writeInt(timeshiftAfterEvent)
        parcel.writeInt(timeshiftDuration)
        parcel.writeInt(if (hasDrm) 1 else 0)
        parcel.writeString(audio)
        parcel.writeString(availability)
        parcel.writeString(group)
        // lcnOrder is a val, so the value checked here is the one written after the flag.
        if (lcnOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lcnOrder!!)
        }
        if (freeSeekSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(freeSeekSeconds!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<IpChannel> {
        /**
         * Kotlin evaluates named arguments in the order they are written, so this list mirrors the
         * write order. id is read with !!, so a null id throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): IpChannel {
            return IpChannel(
                    id = parcel.readString()!!,
                    stream = parcel.readString(),
                    vastUrl = parcel.readString(),
                    dvb = parcel.readString(),
                    udp = parcel.readString(),
                    title = parcel.readString(),
                    description = parcel.readString(),
                    type = if (parcel.readInt() == 0) null else ChannelType.valueOf(parcel.readString()!!),
                    streamType = if (parcel.readInt() == 0) null else StreamType.valueOf(parcel.readString()!!),
                    logoUrl = parcel.readString(),
                    whiteLogoUrl = parcel.readString(),
                    locked = if (parcel.readInt() == 0) null else Locked.valueOf(parcel.readString()!!),
                    isParentLocked = parcel.readInt() != 0,
                    lockedMessage = parcel.readString(),
                    timeshiftBeforeEvent = parcel.readInt(),
                    timeshiftAfterEvent = parcel.readInt(),
                    timeshiftDuration = parcel.readInt(),
                    hasDrm = parcel.readInt() != 0,
                    audio = parcel.readString(),
                    availability = parcel.readString(),
                    group = parcel.readString(),
                    lcnOrder = if (parcel.readInt() == 0) null else parcel.readInt(),
                    freeSeekSeconds = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IpChannel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val EROTIC = "erotic"

        @JvmField
        val CREATOR: Parcelable.Creator<IpChannel> = Creator()
    }
}
