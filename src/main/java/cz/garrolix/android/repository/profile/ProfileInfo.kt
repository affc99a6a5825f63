package cz.garrolix.android.repository.profile

import cz.garrolix.android.entities.profile.Profile
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Read-only view of the active profile posted on [ProfileBus].
 */
@Singleton
class ProfileInfo @Inject constructor(
    private val profileBus: ProfileBus
) {

    val activeProfile: Profile?
        get() = profileBus.activeProfileMessage.value
}
