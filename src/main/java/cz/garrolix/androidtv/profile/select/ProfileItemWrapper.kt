/*
 * Wraps the items of the profile-selection list: a placeholder card for creating a profile and
 * entries holding a profile, with equality that list diffing can rely on.
 */
package cz.garrolix.androidtv.profile.select

import cz.garrolix.android.entities.profile.Profile

sealed class ProfileItemWrapper {
    class NewProfile : ProfileItemWrapper() {
        /**
         * Every instance equals every other, since only the class is compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return javaClass == other?.javaClass
        }

        override fun hashCode(): Int = javaClass.hashCode()
    }

    class ExistingProfile(val profile: Profile) : ProfileItemWrapper() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ExistingProfile
            return profile == other.profile
        }

        override fun hashCode(): Int = profile.hashCode()
    }
}
