/*
 * Drives a TV screen that both creates a new profile and edits an existing one. The mode depends
 * on whether `load` gets a profile. `load` fetches the profile, the profile types and the default
 * avatars together, then fills the LiveData fields the view observes and builds the footer
 * buttons. Those buttons capture the loaded profile and send create, edit, delete or back
 * requests, and each request reports back through one-shot events. `load` must finish before any
 * button exists, and the view must report the typed name through `onNameChanged` before
 * confirming, because create and edit both send `currentName`.
 */
package cz.garrolix.androidtv.profile.edit

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.EMPTY_SINGLE
import cz.garrolix.android.common.rx.toOptionalSingle
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.android.entities.profile.ProfileAvatar
import cz.garrolix.android.entities.profile.ProfileFull
import cz.garrolix.android.entities.profile.ProfileType
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.android.repository.profile.ProfileRepository
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.RestartUtil
import cz.garrolix.androidtv.util.StandardKeyCode
import io.reactivex.Single
import javax.inject.Inject

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val profileManager: ProfileManager,
    private val restartUtil: RestartUtil,
) : BaseViewModel() {

    // General
    val isLoading = MutableLiveData(true)
    val openKeyboardEvent = SingleLiveEvent.Empty()
    /**
     * Makes the keyboard open at most once per ViewModel, so a second `load` in create mode does
     * not pop it up again.
     */
    private var wasKeyboardOpenRequestDispatched = false
    val profileFull = MutableLiveData<ProfileFull>()
    val profileType = MutableLiveData<ProfileType>()
    val buttons = MutableLiveData<List<ProfileEditButton>>()

    // Selection modal
    val avatar = MutableLiveData<ProfileAvatar>()

    // Subtitle
    /** True if the okay button should be enabled */
    val confirmButtonEnabled = MutableLiveData(false)

    // Child lock
    /** True if type should be displayed */
    val typeDisplayedState = MutableLiveData<Boolean>()

    /** True if other settings text should be displayed */
    val otherSettingsTextDisplayedState = MutableLiveData<Boolean>()

    /** True if child lock should be visible */
    val childLockVisibleState = MutableLiveData<Boolean>()

    /** State of the child lock */
    val childLockCheckedState = MutableLiveData(false)

    /** True if user has a PIN set */
    val isUserPinSetState = MutableLiveData<Boolean>()

    // Footer
    val focusConfirmButtonEvent = SingleLiveEvent.Empty()
    val buttonDpadUpEvent = SingleLiveEvent.Empty()
    val goBackEvent = SingleLiveEvent.Empty()

    // Error handling
    val errorEvent = SingleLiveEvent.Data<Throwable>()

    // Navigation
    val goToDeleteProfileScreenEvent = SingleLiveEvent.Data<Profile>()
    val goToChannelPickerScreenEvent = SingleLiveEvent.Data<Long>()
    val showSuccessfulDeleteMessageEvent = SingleLiveEvent.Data<String>()

    // Button Freeze
    val freezeButtonEvent = SingleLiveEvent.Data<RectangleButton>()
    val unfreezeButtonsEvent = SingleLiveEvent.Empty()

    /**
     * Starts empty and is set only by `onNameChanged`, so an edit confirmed before any name
     * callback sends an empty name.
     */
    private var currentName: String = ""

    /**
     * A null `inputProfile` selects create mode; a non-null one selects edit mode and refetches
     * that profile by id.
     */
    fun load(inputProfile: Profile?) {
        isLoading.value = true
        // Without an input profile, `EMPTY_SINGLE` fills the profile slot so the zip below has
        // three sources in both modes.
        val profileSingle = inputProfile?.let { profileRepository.getProfile(it.id).toOptionalSingle() } ?: EMPTY_SINGLE()
        val typesSingle = profileRepository.getProfileTypes()
        val avatarsSingle = profileRepository.getDefaultAvatars()
        val isEditMode = inputProfile != null
        // Type fallback example in create mode with types [A (default), B]: `matchedType` is null,
        // so `selectedType` becomes A. `childLockVisibleState` still comes from `matchedType`, so
        // it stays false until `onTypeChanged` runs. In edit mode an unmatched type or avatar is
        // left null, while create mode falls back to the default type and the first avatar. The
        // confirm button's initial state uses the input profile's name, not the fetched one.
        subscribeSingle(
            single = Single.zip(profileSingle, typesSingle, avatarsSingle) { a, b, c -> Triple(a, b, c) },
            onSuccess = { (profileOptional, types, avatars) ->
                val profile = profileOptional.getOrNull()
                isLoading.value = false
                profileFull.value = profile
                val matchedType = types.firstOrNull { it.id == profile?.info?.type }
                val selectedType = matchedType
                    ?: if (isEditMode) null else types.firstOrNull { it.isDefault }
                profileType.value = selectedType
                val selectedAvatar = avatars.firstOrNull { it.url == profile?.info?.avatar }
                    ?: if (inputProfile == null) avatars.firstOrNull() else null
                avatar.value = selectedAvatar
                buttons.value = setupButtons(profile?.info)
                confirmButtonEnabled.value = inputProfile?.name?.isNotEmpty() ?: false

                // Customized Layout
                typeDisplayedState.value = isEditMode.not()
                childLockCheckedState.value = profile?.info?.pinBlock ?: false
                childLockVisibleState.value = matchedType?.shouldShowPinLock() ?: false
                otherSettingsTextDisplayedState.value = isEditMode
                if (!isEditMode) openKeyboardIfNeeded()
            }
        )
    }

    /**
     * The flag is set only after the event is sent, and the event fires only on the first call.
     */
    private fun openKeyboardIfNeeded() {
        if (!wasKeyboardOpenRequestDispatched) {
            openKeyboardEvent.call()
            wasKeyboardOpenRequestDispatched = true
        }
    }

    /**
     * The argument passed in is the loaded profile's `info`, and a null value means create mode.
     * The order is always Confirm, then Delete if allowed, then Cancel.
     */
    private fun setupButtons(profile: Profile?): List<ProfileEditButton> {
        val list = mutableListOf<ProfileEditButton>()
        val isCreate = profile == null
        list += ProfileEditButton.Confirm(
            {
                freezeButtonEvent.call(it)
                // The confirm action uses the profile captured when the buttons were built, but
                // reads the profile type only when clicked.
                if (profile == null) {
                    val enableChannelPicker = profileType.value?.enableChannelPicker ?: false
                    createAndSelectProfile(enableChannelPicker)
                } else {
                    editProfile(profile)
                }
            },
            { _, key -> handleButtonDpadUpKey(key) },
            if (isCreate) Translation.CREATE_PROFILE_ACTION else Translation.SAVE,
            if (isCreate) TestingTag.PROFILE_CREATE_CREATE else TestingTag.PROFILE_EDIT_SAVE,
        )

        // Delete appears only in edit mode, and only when the profile allows deletion.
        if (profile != null && profile.canDelete) {
            list += ProfileEditButton.Delete(
                { goToDeleteProfileScreenEvent.call(profile) },
                { _, key -> handleButtonDpadUpKey(key) },
                TestingTag.PROFILE_EDIT_DELETE,
            )
        }

        list += ProfileEditButton.Cancel(
            { goBackEvent.call() },
            { _, key -> handleButtonDpadUpKey(key) },
            testingTag = if (isCreate) TestingTag.PROFILE_CREATE_CANCEL else TestingTag.PROFILE_EDIT_CANCEL
        )

        return list
    }

    /**
     * Needs a selected type; with none, nothing is sent.
     */
    private fun createAndSelectProfile(isChannelPickerEnabled: Boolean) {
        val type = profileType.value ?: return
        // The child lock is sent only for types that show it. A box checked under an earlier type
        // becomes false after switching to a type without the lock.
        val pinBlock = if (type.shouldShowPinLock()) childLockCheckedState.value else false
        subscribeSingle(
            single = profileRepository.createProfile(currentName, type, avatar.value?.id, pinBlock),
            onSuccess = {
                profileManager.switchProfile(it)
                if (isChannelPickerEnabled) {
                    // The same value from `createProfile` goes to `switchProfile` and to the
                    // channel picker, so the picker opens only after the profile switch.
                    goToChannelPickerScreenEvent.call(it)
                } else {
                    restartUtil.restart()
                }
            },
            onError = {
                unfreezeButtonsEvent.call()
                errorEvent.call(it)
            }
        )
    }

    private fun editProfile(profile: Profile) {
        val singleA = userRepository.getUserInfo()
        val singleB = profileRepository.editProfile(profile.id, currentName, null, null, avatar.value?.id, childLockCheckedState.value)
        // Both requests run together, and their results are combined only when both succeed. If
        // either fails, the buttons are unfrozen and the error is reported.
        subscribeSingle(
            // First value tells whether the edited profile is the active one
            single = Single.zip(singleA, singleB) { userInfo, newProfile ->
                Pair(userInfo.activeProfileId == profile.id, newProfile)
            },
            onSuccess = {
                if (it.first) {
                    // The profile manager is refreshed only when the user is currently on the
                    // edited profile.
                    profileManager.updateActiveProfile(it.second)
                }
                goBackEvent.call()
            },
            onError = {
                unfreezeButtonsEvent.call()
                errorEvent.call(it)
            }
        )
    }

    /**
     * Freezes the Delete button if the list has one, then reports the outcome through the same
     * success and error events as create and edit.
     */
    fun deleteProfile(profile: Profile) {
        buttons.value?.firstOrNull { it is ProfileEditButton.Delete }?.let { freezeButtonEvent.call(it) }
        val singleU = userRepository.getUserInfo()
        // Emits true when the deleted profile was the active one and the app needs a restart
        val singleR = singleU.flatMap { userInfo ->
            profileRepository.deleteProfile(profile.id)
                .toSingleDefault(userInfo.activeProfileId == profile.id)
        }
        subscribeSingle(
            single = singleR,
            onSuccess = {
                showSuccessfulDeleteMessageEvent.call(profile.name ?: "")
                if (it) {
                    restartUtil.restart()
                } else {
                    goBackEvent.call()
                }
            },
            onError = {
                unfreezeButtonsEvent.call()
                errorEvent.call(it)
            }
        )
    }

    /**
     * Returns true only for the up key, so the button treats it as handled and the screen receives
     * `buttonDpadUpEvent`. Any other key returns false.
     */
    private fun handleButtonDpadUpKey(key: StandardKeyCode): Boolean {
        return key.isUp.also {
            if (it) {
                buttonDpadUpEvent.call()
            }
        }
    }

    fun onAvatarChanged(avatar: ProfileAvatar) {
        this.avatar.value = avatar
    }

    /**
     * Updates child-lock visibility for the new type but leaves the checked state as it is.
     * `createAndSelectProfile` filters that state again at confirm time.
     */
    fun onTypeChanged(type: ProfileType) {
        profileType.value = type
        childLockVisibleState.value = type.shouldShowPinLock()
    }

    fun onNameChanged(name: String) {
        this.currentName = name
        val isConfirmButtonEnabled = name.isNotEmpty()
        // Writes only on a real change, so observers are not notified on every keystroke.
        if (confirmButtonEnabled.value != isConfirmButtonEnabled) {
            confirmButtonEnabled.value = isConfirmButtonEnabled
        }
    }

    /**
     * Keeps the first value it receives and ignores later calls.
     */
    fun setInitIsUserPinSet(isUserPinSet: Boolean) {
        if (isUserPinSetState.value == null) {
            isUserPinSetState.value = isUserPinSet
        }
    }
}
