/*
 * Builds the navigation action from profile selection to profile editing, packing whether a user
 * PIN is set and an optional profile into the destination's argument bundle under fixed keys.
 */
package cz.garrolix.androidtv.profile.select

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.androidtv.R
import java.io.Serializable

/**
 * Only the companion factory creates directions; the class itself cannot be instantiated.
 */
class ProfileSelectFragmentDirections private constructor() {
    private data class ActionProfileSelectFragmentToProfileEditFragment(
        val isUserPinSet: Boolean,
        val profile: Profile? = null,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_profileSelectFragment_to_profileEditFragment

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                val result = Bundle()
                // Profile's type decides the storage: Parcelable if it implements that, otherwise
                // Serializable. If it implements neither, no profile entry is written.
                if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
                    result.putParcelable("profile", this.profile as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
                    result.putSerializable("profile", this.profile as Serializable?)
                }
                result.putBoolean("isUserPinSet", this.isUserPinSet)
                return result
            }
    }

    companion object {
        fun actionProfileSelectFragmentToProfileEditFragment(isUserPinSet: Boolean,
        profile: Profile? = null): NavDirections =
            ActionProfileSelectFragmentToProfileEditFragment(isUserPinSet, profile)
    }
}
