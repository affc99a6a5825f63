/*
 * Describes the player screen as a Parcelable that holds optional PlayerFragment arguments. It
 * hands them to PlayerFragment.newInstance and writes them to a Parcel behind a presence flag.
 */
package cz.garrolix.androidtv.main.screenmanager.screen

import android.os.Parcel
import android.os.Parcelable
import cz.garrolix.android.entities.playable.PlayableParcelable
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.player.PlayerFragment.Arguments

class PlayerScreen(val arguments: Arguments? = null) : Screen<PlayerFragment>(), Parcelable {

    /**
     * Read from arguments on first access and cached after that; it is null when the screen has no
     * arguments.
     */
    val playable: PlayableParcelable? by lazy {
        arguments?.playable
    }

    override fun newFragmentInstance(): PlayerFragment {
        return PlayerFragment.newInstance(arguments)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 or 1 records whether Arguments follow. createFromParcel reads that flag
        // first and calls Arguments.CREATOR only when it is nonzero.
        if (arguments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            arguments.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerScreen> {
            override fun createFromParcel(parcel: Parcel) =
                PlayerScreen(
                    if(parcel.readInt() == 0) null else Arguments.CREATOR.createFromParcel(parcel)
                )
            override fun newArray(size: Int) = arrayOfNulls<PlayerScreen?>(size)
        }
    }
}
