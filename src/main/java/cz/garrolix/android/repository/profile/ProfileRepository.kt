/*
 * Wraps the profile endpoints of Api in Rx types through BaseRepository. Profile types, default
 * avatars and the profile list go through cachedSingle under fixed keys. Single-profile reads,
 * edits, deletes, switches and PIN calls go through the uncached helpers. clearGetProfilesCache
 * drops only the profile list key, while clearCache drops all three.
 */
package cz.garrolix.android.repository.profile

import cz.garrolix.android.entities.profile.ForgottenPinResponse
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.android.entities.profile.ProfileAvatar
import cz.garrolix.android.entities.profile.ProfileFull
import cz.garrolix.android.entities.profile.ProfileType
import cz.garrolix.android.entities.profile.UserProfilesResponse
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

@Reusable
class ProfileRepository @Inject constructor(private val baseRepository: BaseRepository,
                                            private val api: Api)
    : Repository {

    companion object {
        /**
         * These constants name the cached results in BaseRepository, and the clearing methods
         * refer to them by the same constants, so a renamed key must stay identical in both
         * places.
         */
        private const val KEY_GET_PROFILE_TYPES = "get-profile-types"
        private const val KEY_GET_AVATARS = "get-profile-avatars"
        private const val KEY_GET_PROFILES = "get-profiles"
    }

    fun getProfileTypes(): Single<List<ProfileType>> =
            baseRepository.cachedSingle(KEY_GET_PROFILE_TYPES,
                    api.getProfileTypes())

    fun getDefaultAvatars(): Single<List<ProfileAvatar>> =
            baseRepository.cachedSingle(KEY_GET_AVATARS,
                    api.getDefaultProfileImages())

    fun getProfiles(): Single<UserProfilesResponse> =
            baseRepository.cachedSingle(KEY_GET_PROFILES,
                    api.getProfiles())

    fun getProfile(profileId: Long): Single<ProfileFull> =
            baseRepository.uncachedSingle(api.getProfile(profileId))

    fun createProfile(name: String, type: ProfileType, avatarId: Long?, isLockedByPin: Boolean?): Single<Long> =
            baseRepository.uncachedSingle(api.createProfile(name, type, avatarId, isLockedByPin))

    fun editProfile(profileId: Long,
                    name: String?,
                    willBeDefault: Boolean?,
                    type: ProfileType?,
                    avatarId: Long?,
                    isLockedByPin: Boolean?): Single<Profile> =
            baseRepository.uncachedSingle(
                    api.editProfile(profileId, name, willBeDefault, type, avatarId, isLockedByPin))
                    .flatMap {  getProfile(profileId).map { profile -> profile.info }  }

    fun deleteProfile(profileId: Long): Completable =
            baseRepository.uncachedCompletable(api.deleteProfile(profileId))

    fun switchProfile(profileId: Long): Completable =
        baseRepository.uncachedCompletable(api.switchProfile(profileId))

    /**
     * Only the profile list key is cleared, so cached profile types and avatars are kept.
     */
    fun clearGetProfilesCache() {
        baseRepository.clearKeys(KEY_GET_PROFILES)
    }

    fun setPin(newPin: String) : Single<Boolean> =
            baseRepository.uncachedSingle(api.setPin(newPin))

    fun verifyPin(pin: String): Single<Boolean> =
            baseRepository.uncachedSingle(api.verifyPin(pin))

    /**
     * password is optional and is passed to the api as null when omitted.
     */
    fun applyForgottenMethod(method: String, password: String? = null): Single<ForgottenPinResponse> =
            baseRepository.uncachedSingle(api.applyForgottenMethod(method, password))

    override fun clearCache() {
        // Implements Repository by clearing every key this class caches.
        baseRepository.clearKeys(KEY_GET_AVATARS, KEY_GET_PROFILE_TYPES, KEY_GET_PROFILES)
    }
}
