/*
 * Builds the navigation directions for every action that leaves the profile edit screen. Each
 * private data class pairs a fixed action id with a Bundle that its properties build anew on each
 * read of arguments. Outside callers can reach these classes only through the companion factory
 * functions, because the outer class has a private constructor. Object arguments go in as
 * Parcelable or Serializable depending on a runtime reflection check. A required argument of any
 * other type makes the getter throw UnsupportedOperationException, while an optional one is
 * silently left out. The bundle keys must match the argument names the destinations read.
 */
package cz.garrolix.androidtv.profile.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.profile.edit.sidebar.ProfileEditSidebarArg
import cz.garrolix.androidtv.profile.pin_dialog.PinDialogType
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment.Target.AppScreen
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment.Target.Section
import java.io.Serializable

class ProfileEditFragmentDirections private constructor() {
  /**
   * Three factories share this direction: the plain one, plus the type and avatar ones, which pass
   * a fresh ProfileEditSidebarArg.Type() or Avatar(). The sidebar reads the value under the key
   * "arg".
   */
  private data class ActionProfileEditFragmentToProfileEditSidebarFragment(
    val arg: ProfileEditSidebarArg
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileEditFragment_to_profileEditSidebarFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val __result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
          __result.putParcelable("arg", this.arg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
          __result.putSerializable("arg", this.arg as Serializable)
        } else {
          // This is thrown when arguments is read, not when the direction is created by its
          // factory.
          throw UnsupportedOperationException(ProfileEditSidebarArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }
  }

  /**
   * Direction for the delete dialog, where profile is required and avatarUrl may be null.
   */
  private data class ActionProfileEditFragmentToProfileDeleteDialogFragment(
    val profile: Profile,
    val avatarUrl: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileEditFragment_to_profileDeleteDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val __result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
          __result.putParcelable("profile", this.profile as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
          __result.putSerializable("profile", this.profile as Serializable)
        } else {
          throw UnsupportedOperationException(Profile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString accepts null, so the "avatarUrl" key is present even when no URL was given.
        __result.putString("avatarUrl", this.avatarUrl)
        return __result
      }
  }

  private data class ActionProfileEditFragmentToProfileChannelPickerFragment(
    val profileId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileEditFragment_to_profileChannelPickerFragment

    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val __result = Bundle()
        // The id is stored as a primitive long with no range check, so 0 or a negative id passes
        // through unchanged.
        __result.putLong("profileId", this.profileId)
        return __result
      }
  }

  /**
   * Here type is required, while both success targets are optional; the set-PIN factory passes
   * null for both targets.
   */
  private data class ActionProfileEditFragmentToPinDialogFragment(
    val type: PinDialogType,
    val openSectionOnSuccess: Section?,
    val openScreenOnSuccess: AppScreen?
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileEditFragment_to_pinDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val __result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PinDialogType::class.java)) {
          __result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinDialogType::class.java)) {
          __result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(PinDialogType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike type, an optional target whose class is neither Parcelable nor Serializable is
        // skipped without error, so the dialog finds no key for it.
        if (Parcelable::class.java.isAssignableFrom(Section::class.java)) {
          // A null target is still written under its key, so the dialog sees the key with a null
          // value.
          __result.putParcelable("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Section::class.java)) {
          __result.putSerializable("openSectionOnSuccess", this.openSectionOnSuccess as
              Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AppScreen::class.java)) {
          __result.putParcelable("openScreenOnSuccess", this.openScreenOnSuccess as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AppScreen::class.java)) {
          __result.putSerializable("openScreenOnSuccess", this.openScreenOnSuccess as Serializable?)
        }
        return __result
      }
  }

  /**
   * Callers outside this class create directions only through these factories. The type, avatar
   * and set-PIN factories fix the argument values, so callers pass nothing.
   */
  companion object {
    fun actionProfileEditFragmentToProfileEditSidebarFragment(arg: ProfileEditSidebarArg):
        NavDirections = ActionProfileEditFragmentToProfileEditSidebarFragment(arg)

    /**
     * The sidebar with the profile types; no type starts out selected.
     */
    fun actionProfileEditFragmentToProfileEditTypeSidebarFragment(): NavDirections =
        ActionProfileEditFragmentToProfileEditSidebarFragment(ProfileEditSidebarArg.Type())

    /**
     * The sidebar with the avatars; no avatar starts out selected.
     */
    fun actionProfileEditFragmentToProfileEditAvatarSidebarFragment(): NavDirections =
        ActionProfileEditFragmentToProfileEditSidebarFragment(ProfileEditSidebarArg.Avatar())

    /**
     * The PIN dialog in its set-PIN form, with nothing to open on success.
     */
    fun actionProfileEditFragmentToSetPinDialogFragment(): NavDirections =
        ActionProfileEditFragmentToPinDialogFragment(PinDialogType.SET_PIN, null, null)

    /**
     * Both values are captured in the direction, and the Bundle is only built once arguments is
     * read.
     */
    fun actionProfileEditFragmentToProfileDeleteDialogFragment(profile: Profile, avatarUrl: String?):
        NavDirections = ActionProfileEditFragmentToProfileDeleteDialogFragment(profile, avatarUrl)

    fun actionProfileEditFragmentToProfileChannelPickerFragment(profileId: Long): NavDirections =
        ActionProfileEditFragmentToProfileChannelPickerFragment(profileId)

    /**
     * This action carries no arguments, so ActionOnlyNavDirections supplies just the action id and
     * an empty Bundle.
     */
    fun actionProfileEditFragmentToTurnOffParentLockFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileEditFragment_to_turnOffParentLockFragment)

    /**
     * The defaults let callers pass only the dialog type. For example,
     * actionProfileEditFragmentToPinDialogFragment(PinDialogType.SET_PIN) equals the direction
     * from actionProfileEditFragmentToSetPinDialogFragment(), because data classes compare by
     * their properties.
     */
    fun actionProfileEditFragmentToPinDialogFragment(
      type: PinDialogType,
      openSectionOnSuccess: Section? = null,
      openScreenOnSuccess: AppScreen? = null
    ): NavDirections = ActionProfileEditFragmentToPinDialogFragment(type, openSectionOnSuccess,
        openScreenOnSuccess)
  }
}
