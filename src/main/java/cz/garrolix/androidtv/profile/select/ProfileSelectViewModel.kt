/*
 * Loads the user's profiles into a list for a profile picker, adding an extra "new profile" entry
 * when the account allows another profile, and records whether a user PIN is set. Picking a
 * profile switches it through the repository first, then through the profile manager, and then
 * restarts the app. Failures of that switch are passed to the screen through errorEvent. The
 * remaining events only relay focus and navigation requests from the screen back to its observers.
 */
package cz.garrolix.androidtv.profile.select

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData

import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.android.entities.profile.UserProfilesResponse
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.android.repository.profile.ProfileRepository
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.util.RestartUtil

import javax.inject.Inject

@HiltViewModel
class ProfileSelectViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val profileManager: ProfileManager,
    private val restartUtil: RestartUtil,
) : BaseViewModel() {

    companion object {
        const val MAX_PROFILES = 5
    }

    var isUserPinSet = false
    val items = MutableLiveData<List<ProfileItemWrapper>>()
    val lastSelectedItem = MutableLiveData<ProfileItemWrapper>()
    val requestEditButtonFocusEvent = SingleLiveEvent.Empty()
    val errorEvent = SingleLiveEvent.Data<Throwable>()
    val selectPreviousProfileEvent = SingleLiveEvent.Empty()
    val selectNextProfileEvent = SingleLiveEvent.Empty()

    fun loadProfiles() {
        // The repository cache is cleared before every fetch, so calling loadProfiles again gets a
        // fresh list instead of the previous result.
        profileRepository.clearGetProfilesCache()
        subscribeSingle(
            single = profileRepository.getProfiles(),
            onSuccess = { (profiles, canAddProfile, isPinSet): UserProfilesResponse ->
                val itemWrappers = profiles.map {
                    ProfileItemWrapper.ExistingProfile(it)
                }.let {
                    // The add entry always goes last: three profiles with canAddProfile true give
                    // four items, the fourth being NewProfile; with false only the three remain.
                    if (canAddProfile) {
                        it + ProfileItemWrapper.NewProfile()
                    } else {
                        it
                    }
                }
                isUserPinSet = isPinSet
                items.value = itemWrappers
            },
        )
    }

    /**
     * The local profile is switched and the app restarted only after the repository call
     * completes; on error only errorEvent fires and the current profile is left as it was.
     */
    fun selectProfile(profile: Profile) {
        subscribeCompletable(
            profileRepository.switchProfile(profile.id),
            onComplete = {
                profileManager.switchProfile(profile.id)
                restartUtil.restart()
            },
            onError = {
                errorEvent.call(it)
            },
        )
    }

    fun onItemSelected(item: ProfileItemWrapper) {
        lastSelectedItem.value = item
    }

    fun onEditButtonFocusRequested() {
        requestEditButtonFocusEvent.call()
    }
}
