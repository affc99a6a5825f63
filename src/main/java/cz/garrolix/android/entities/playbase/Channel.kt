/*
 * Describes a playable channel as a parcelable contract: its identity, display texts, logo and
 * stream addresses, lock state, language and audio lists, and timeshift windows. The timeshift
 * windows are stored as whole-second ints, and the newer Duration properties convert them by
 * default, so implementers only supply the int values. The nested enums map lowercase JSON strings
 * to constants through Moshi's @Json names, and Locked is also annotated with FallbackEnum naming
 * NONE.
 */
package cz.garrolix.android.entities.playbase

import android.os.Parcelable
import com.squareup.moshi.Json
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum
import org.joda.time.Duration
import java.util.Locale

/**
 * Basic channel info.
 */
interface Channel : PlayBase, Parcelable {
    val id: String
    val group: String?
    val title: String?
    val description: String?
    override val hasDrm: Boolean

    /**
     * These members are var, so implementers must let logos, lock state and availability be
     * reassigned after construction.
     */
    var logoUrl: String?
    var whiteLogoUrl: String?
    val vastUrl: String?

    val type: ChannelType?
    val streamType: StreamType?

    val stream: String?
    val dvb: String?
    val udp: String?

    @Deprecated("Use timeshiftBeforeEventDuration instead")
    val timeshiftBeforeEvent: Int
    /**
     * Converts the stored second count to a Joda Duration; for example, 300 gives a five-minute
     * duration.
     */
    val timeshiftBeforeEventDuration: Duration
        get() = Duration.standardSeconds(timeshiftBeforeEvent.toLong())

    @Deprecated("Use timeshiftAfterEventDuration instead")
    val timeshiftAfterEvent: Int
    /**
     * Works the same way as the before-event window, so 0 gives a zero-length Duration.
     */
    val timeshiftAfterEventDuration: Duration
        get() = Duration.standardSeconds(timeshiftAfterEvent.toLong())

    @Deprecated("Use timeshiftDurationObj instead")
    val timeshiftDuration: Int

    val languages: List<Locale>
    val audioList: List<String>
    val audio: String?
    val lcnOrder: Int?
    var locked: Locked?
    val lockedMessage: String?
    val isParentLocked: Boolean

    var availability: String?

    val isLockable: Boolean

    @Deprecated("Use freeSeek value from timeShift.")
    val freeSeekSeconds: Int?

    enum class ChannelType {
        @Json(name = "tv")
        TV,

        @Json(name = "radio")
        RADIO
    }

    /**
     * The FallbackEnum annotation names NONE, a constant that exists in this enum with the JSON
     * name "none".
     */
    @FallbackEnum(name = "NONE")
    enum class Locked {
        @Json(name = "none")
        NONE,

        @Json(name = "noAccess")
        NO_ACCESS,

        @Json(name = "networkNotAllowed")
        NETWORK_NOT_ALLOWED,

        @Json(name = "pin")
        PIN
    }
}
