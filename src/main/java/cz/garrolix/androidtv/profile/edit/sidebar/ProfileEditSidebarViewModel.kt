/*
 * Defines a sealed family of Hilt view models that fill a profile-edit sidebar with a list of
 * items held in the shared `items` LiveData. Each subclass pairs an argument type with an item
 * type and fetches its list from ProfileRepository through the base class's subscribeSingle. The
 * callback passed to subscribeSingle writes the emitted list into `items`. Neither subclass reads
 * the `arg` passed to load.
 */
package cz.garrolix.androidtv.profile.edit.sidebar

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.entities.profile.ProfileAvatar
import cz.garrolix.android.entities.profile.ProfileType
import cz.garrolix.android.repository.profile.ProfileRepository
import cz.garrolix.androidtv.base.BaseViewModel
import javax.inject.Inject

sealed class ProfileEditSidebarViewModel<Arg: ProfileEditSidebarArg, I>: BaseViewModel() {

    /**
     * Holds no value until a load call's Single emits, and each emission replaces the whole list.
     */
    val items = MutableLiveData<List<I>>()

    abstract fun load(arg: Arg)

    @HiltViewModel
    class Type @Inject constructor(
            private val profileRepository: ProfileRepository
            ): ProfileEditSidebarViewModel<ProfileEditSidebarArg.Type, ProfileType>() {

        override fun load(arg: ProfileEditSidebarArg.Type) {
            subscribeSingle(
                    profileRepository.getProfileTypes(),
                    { items.value = it }
            )
        }
    }

    @HiltViewModel
    class Avatar @Inject constructor(
            private val profileRepository: ProfileRepository
            ): ProfileEditSidebarViewModel<ProfileEditSidebarArg.Avatar, ProfileAvatar>() {

        override fun load(arg: ProfileEditSidebarArg.Avatar) {
            subscribeSingle(
                    profileRepository.getDefaultAvatars(),
                    { items.value = it }
            )
        }
    }
}
