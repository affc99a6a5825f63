/*
 * Builds the navigation action from the empty start destination of the PIN graph to the PIN
 * dialog. The companion function stores the dialog type and the optional section and screen in a
 * private NavDirections. Its arguments getter writes them into a new Bundle under "type",
 * "openSectionOnSuccess" and "openScreenOnSuccess", the same keys that
 * PinDialogFragmentArgs.fromBundle reads.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment.Target.AppScreen
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment.Target.Section
import java.io.Serializable

/**
 * Directions from the empty start destination of the PIN graph. Only the companion factory builds
 * them.
 */
class EmptyFragmentDirections private constructor() {
  private data class ActionEmptyFragmentToPinDialogFragment(
    val type: PinDialogType,
    val openSectionOnSuccess: Section?,
    val openScreenOnSuccess: AppScreen?
  ) : NavDirections {
    override val actionId: Int = R.id.action_emptyFragment_to_pinDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val __result = Bundle()
        // type is required, so a class that is neither Parcelable nor Serializable throws here.
        // The two optional values below have no such else branch; in that case they are simply
        // left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(PinDialogType::class.java)) {
          __result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinDialogType::class.java)) {
          __result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(PinDialogType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Section::class.java)) {
          // A null section is still written under its key. PinDialogFragmentArgs.fromBundle then
          // finds the key and reads null, which is the same result a missing key would give.
          __result.putParcelable("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Section::class.java)) {
          __result.putSerializable("openSectionOnSuccess", this.openSectionOnSuccess as
              Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AppScreen::class.java)) {
          // The screen follows the same rule as the section: null is written, and the value is
          // read back as null.
          __result.putParcelable("openScreenOnSuccess", this.openScreenOnSuccess as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AppScreen::class.java)) {
          __result.putSerializable("openScreenOnSuccess", this.openScreenOnSuccess as Serializable?)
        }
        return __result
      }
  }

  companion object {
    /**
     * Section and screen default to null; the caller passes the one the PIN unlocks.
     */
    fun actionEmptyFragmentToPinDialogFragment(
      type: PinDialogType,
      openSectionOnSuccess: Section? = null,
      openScreenOnSuccess: AppScreen? = null
    ): NavDirections = ActionEmptyFragmentToPinDialogFragment(type, openSectionOnSuccess,
        openScreenOnSuccess)
  }
}
