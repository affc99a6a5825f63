/*
 * Describes the event detail screen as a Parcelable. It holds the detail item, its DetailContext,
 * a content-API flag and optional collector data. newFragmentInstance passes all four to
 * EventDetailFragment.newInstance, and the same four are written to a Parcel and read back, so the
 * screen itself can travel in a Bundle or Intent.
 */
package cz.garrolix.androidtv.main.screenmanager.screen

import android.os.Parcel
import android.os.Parcelable
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.androidtv.eventdetail.EventDetailFragment
import cz.garrolix.androidtv.main.screenmanager.Screen

class EventDetailScreen(
    val parcelable: Parcelable?,
    private val detailContext: DetailContext,
    private val openedAsContentApi: Boolean = false,
    private val playCollectorData: PlayCollectorData?
) : Screen<EventDetailFragment>(), Parcelable {

    /**
     * Picks the item the detail shows: program for live and timeshift playables, record for PVR,
     * vodEntry for VOD, and null for ads. The when has no else branch, so a new Playable subtype
     * needs its own branch here.
     */
    constructor(
        playable: Playable,
        detailContext: DetailContext,
        openedAsContentApi: Boolean = false,
        playCollectorData: PlayCollectorData?
    ) : this (
        when (playable) {
            is LivePlayable -> playable.program
            is TsPlayable -> playable.program
            is PvrPlayable -> playable.record
            is VodPlayable -> playable.vodEntry
            is AdPlayable -> null
        },
        detailContext,
        openedAsContentApi,
        playCollectorData
    )

    override fun newFragmentInstance(): EventDetailFragment {
        return EventDetailFragment.newInstance(parcelable, detailContext, openedAsContentApi, playCollectorData)
    }

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel. The enum is written as
     * its name and the boolean as 1 or 0, and the flag is read back as nonzero.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(parcelable, flags)
        dest.writeString(detailContext.name)
        dest.writeInt(if(openedAsContentApi) 1 else 0)
        dest.writeParcelable(playCollectorData, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventDetailScreen> {
            // DetailContext.valueOf throws if a stored name no longer matches a constant, so
            // renaming a constant breaks restoring parcels written earlier.
            override fun createFromParcel(source: Parcel) =
                EventDetailScreen(
                    source.readParcelable<Parcelable>(EventDetailScreen::class.java.classLoader),
                    DetailContext.valueOf(source.readString()!!),
                    source.readInt() != 0,
                    source.readParcelable<PlayCollectorData>(EventDetailScreen::class.java.classLoader)
                )
            override fun newArray(size: Int) =
                arrayOfNulls<EventDetailScreen?>(size)
        }
    }
}
