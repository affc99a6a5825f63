/*
 * Groups the per-service settings of an account as read by Moshi. The is…Enabled properties reduce
 * a service to a Boolean that is true only when the service is present and its enabled flag is
 * true. For Parcel transport, writeNullable writes each field behind a 0/1 presence flag. Creator
 * reads the fields back through a local read helper that is given the matching CREATOR. Both sides
 * must therefore list the ten fields in the same order with the same types.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.userinfo.services.Collector
import cz.garrolix.android.entities.userinfo.services.GenericService
import cz.garrolix.android.entities.userinfo.services.ProviderService
import cz.garrolix.android.entities.userinfo.services.PushNotifications

/**
 * The services of the account from get-user-info. A service that is absent counts as disabled.
 */
@JsonClass(generateAdapter = true)
data class Services(
    val vod: GenericService? = null,
    val radio: GenericService? = null,
    val tv: GenericService? = null,
    val pvr: GenericService? = null,
    val webViewProvider: ProviderService? = null,
    val vastProvider: ProviderService? = null,
    val collector: Collector? = null,
    val marketingMessages: GenericService? = null,
    val pushNotifications: PushNotifications? = null,
    val useLcn: GenericService? = null
) : Parcelable {

    /**
     * False both when vod is absent and when its enabled flag is false; the getters below follow
     * the same rule for their own fields.
     */
    val isVodEnabled: Boolean
        get() = vod?.enabled == true

    val isRadioEnabled: Boolean
        get() = radio?.enabled == true

    val isTvEnabled: Boolean
        get() = tv?.enabled == true

    val isRecordEnabled: Boolean
        get() = pvr?.enabled == true

    val isMarketingMessagesEnabled: Boolean
        get() = marketingMessages?.enabled == true

    val isLcnEnabled: Boolean
        get() = useLcn?.enabled == true

    override fun describeContents(): Int = 0

    /**
     * Each value is written behind a 0/1 presence flag, in constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullable(dest, flags, vod)
        writeNullable(dest, flags, radio)
        writeNullable(dest, flags, tv)
        writeNullable(dest, flags, pvr)
        writeNullable(dest, flags, webViewProvider)
        writeNullable(dest, flags, vastProvider)
        writeNullable(dest, flags, collector)
        writeNullable(dest, flags, marketingMessages)
        writeNullable(dest, flags, pushNotifications)
        writeNullable(dest, flags, useLcn)
    }

    /**
     * Calls writeToParcel directly instead of writeParcelable, so no class name is stored; the
     * reader must know the exact type, which is why each read passes a specific CREATOR.
     */
    private fun writeNullable(dest: Parcel, flags: Int, value: Parcelable?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Services> {
        override fun createFromParcel(source: Parcel): Services {
            // Reads the 0/1 flag and lets the creator consume the nested value only on 1, which
            // keeps the read position aligned with writeNullable.
            fun <T> read(creator: Parcelable.Creator<T>): T? =
                if (source.readInt() == 0) null else creator.createFromParcel(source)
            // Example: a Parcel starting 1, 1, 0 gives vod = GenericService(true), because the
            // flag 1 is followed by its enabled int 1, and then radio = null.
            return Services(
                vod = read(GenericService.CREATOR),
                radio = read(GenericService.CREATOR),
                tv = read(GenericService.CREATOR),
                pvr = read(GenericService.CREATOR),
                webViewProvider = read(ProviderService.CREATOR),
                vastProvider = read(ProviderService.CREATOR),
                collector = read(Collector.CREATOR),
                marketingMessages = read(GenericService.CREATOR),
                pushNotifications = read(PushNotifications.CREATOR),
                useLcn = read(GenericService.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<Services?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Services> = Creator()
    }
}
