/*
 * Decides at startup whether the user must pick a profile, and keeps the locally remembered
 * profile choice. setupAndValidate pairs the server profile list with the user info. It publishes
 * the matching active profile on ProfileBus and compares it with the last profile id held in
 * ProfilePreferencesWrapper. switchProfile rewrites that stored id, and updateActiveProfile
 * republishes a profile on the same bus.
 */
package cz.garrolix.android.repository.profile

import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.android.repository.UserRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class ProfileManager @Inject constructor(private val preferencesWrapper: ProfilePreferencesWrapper,
                                         private val userRepository: UserRepository,
                                         private val profileRepository: ProfileRepository,
                                         private val profileUtil: ProfileBus) {

    fun setupAndValidate(): Single<Boolean> {
        // A failed profile request becomes an empty list and so yields false, while a failed
        // getUserInfo fails the whole Single.
        return Single.zip(
                profileRepository.getProfiles()
                        .map { it.profiles }.onErrorReturnItem(emptyList()),
                userRepository.getUserInfo(),
                BiFunction { profiles, userInfo ->
                    val activeProfileId = userInfo.activeProfileId
                    val activeProfile = profiles.find { it.id == activeProfileId }
                    // Posted before the decision is made, as an empty Optional when no profile has
                    // the active id.
                    profileUtil.activeProfileMessage.post(activeProfile.toOptional())

                    when {
                        profiles.isEmpty() -> false
                        activeProfile != null -> needsToSelectProfile(activeProfile.id)
                        else -> true
                    }
                })
    }

    private fun needsToSelectProfile(activeProfileId: Long?): Boolean {
        val lastProfileId = getLastProfileId()
        // Example: active id 5 with stored id 5 gives false; stored null or 7 gives true.
        return lastProfileId == null || lastProfileId != activeProfileId
    }

    fun getLastProfileId(): Long? = preferencesWrapper.lastProfileId

    fun switchProfile(profileId: Long) {
        preferencesWrapper.lastProfileId = profileId
        preferencesWrapper.lastPlayedChannelId = null
    }

    fun updateActiveProfile(profile: Profile) {
        profileUtil.activeProfileMessage.post(profile.toOptional())
    }
}
