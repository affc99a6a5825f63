/*
 * Carries a heartbeat reply: an optional next value and a list of typed actions, from which two
 * lookups pull an update count or a message to show. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Nested actions are handled by HeartbeatAction's own
 * parcel code.
 */
package cz.garrolix.android.entities.marketing_messages

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Heartbeat(
    val next: Long?,
    val actions: List<HeartbeatAction> = emptyList(),
) : Parcelable {

    /**
     * Takes the first action whose type matches; the result is null if none matches or if its
     * content or count is null.
     */
    fun getUpdateMessageCount(): Int? = actions.find {
        it.type == "message.update_count"
    }?.content?.count

    fun getShowMessage(): MarketingMessage? = actions.find {
        it.type == "message.show"
    }?.content?.message

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt().let { length ->
            MutableList(length) {
                HeartbeatAction(parcel)
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        next?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(actions.size)
        actions.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Heartbeat> {
        override fun createFromParcel(parcel: Parcel) = Heartbeat(parcel)
        override fun newArray(size: Int): Array<Heartbeat?> = arrayOfNulls(size)
    }
}
