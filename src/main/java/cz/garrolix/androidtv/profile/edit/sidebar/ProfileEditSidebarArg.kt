/*
 * Parcelable argument telling the sidebar which option list to show and which option starts
 * selected: a profile type or an avatar URL. Each subclass writes its single nullable field to the
 * parcel, and its CREATOR reads that field back in the same order.
 */
package cz.garrolix.androidtv.profile.edit.sidebar

import android.os.Parcel
import android.os.Parcelable
import cz.garrolix.android.entities.profile.ProfileType

sealed class ProfileEditSidebarArg: Parcelable {

    class Type(val initialType: ProfileType? = null): ProfileEditSidebarArg() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(initialType, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Parcelable.Creator<Type> {

            /**
             * Reads with this class's loader so the nested ProfileType parcelable can be resolved.
             * A null written by writeParcelable comes back as null, giving a Type with no initial
             * selection.
             */
            override fun createFromParcel(parcel: Parcel): Type = Type(parcel.readParcelable(Type::class.java.classLoader))

            override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
        }
    }

    class Avatar(val initialAvatarUrl: String? = null): ProfileEditSidebarArg() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(initialAvatarUrl)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Parcelable.Creator<Avatar> {

            /**
             * A null URL survives the round trip, because writeString and readString both carry
             * null.
             */
            override fun createFromParcel(parcel: Parcel): Avatar = Avatar(parcel.readString())

            override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
        }
    }
}
