/*
 * Converts the PIN dialog's arguments between this data class and a Bundle or a SavedStateHandle.
 * toBundle and toSavedStateHandle store type, openSectionOnSuccess and openScreenOnSuccess under
 * keys of the same names. fromBundle and fromSavedStateHandle read them back, so all four methods,
 * and EmptyFragmentDirections, must keep these keys in step. type is rejected when it is missing
 * or null. The section and the screen fall back to null when their keys are absent, and are also
 * accepted as null when their keys are present.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment.Target.AppScreen
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment.Target.Section
import java.io.Serializable

/**
 * Arguments of the PIN dialog. type is required; the section and the screen to open after a
 * successful check default to null.
 */
data class PinDialogFragmentArgs(
  val type: PinDialogType,
  val openSectionOnSuccess: Section? = null,
  val openScreenOnSuccess: AppScreen? = null
) : NavArgs {
  /**
   * Each call builds a new Bundle. The optional values are written even when null, so the Bundle
   * holds all three keys whenever Section and AppScreen are Parcelable or Serializable.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // PinDialogType is an enum, so it takes the Serializable branch.
    if (Parcelable::class.java.isAssignableFrom(PinDialogType::class.java)) {
      __result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PinDialogType::class.java)) {
      __result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PinDialogType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // This block has no else, so a Section class that is neither Parcelable nor Serializable
    // leaves its key out without any exception, unlike type above.
    if (Parcelable::class.java.isAssignableFrom(Section::class.java)) {
      __result.putParcelable("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Section::class.java)) {
      __result.putSerializable("openSectionOnSuccess", this.openSectionOnSuccess as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AppScreen::class.java)) {
      __result.putParcelable("openScreenOnSuccess", this.openScreenOnSuccess as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AppScreen::class.java)) {
      __result.putSerializable("openScreenOnSuccess", this.openScreenOnSuccess as Serializable?)
    }
    return __result
  }

  /**
   * Writes the same three keys as toBundle, so fromSavedStateHandle can read the three values
   * back.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PinDialogType::class.java)) {
      __result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PinDialogType::class.java)) {
      __result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PinDialogType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Section::class.java)) {
      __result.set("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Section::class.java)) {
      __result.set("openSectionOnSuccess", this.openSectionOnSuccess as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AppScreen::class.java)) {
      __result.set("openScreenOnSuccess", this.openScreenOnSuccess as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AppScreen::class.java)) {
      __result.set("openScreenOnSuccess", this.openScreenOnSuccess as Serializable?)
    }
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PinDialogFragmentArgs {
      // Set before reading, so the Target subclasses' CREATORs are found when unparcelling.
      bundle.setClassLoader(PinDialogFragmentArgs::class.java.classLoader)
      // Declared nullable so that the null check below can narrow it before the constructor call.
      val __type : PinDialogType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(PinDialogType::class.java) ||
            Serializable::class.java.isAssignableFrom(PinDialogType::class.java)) {
          // bundle.get returns an untyped value. The nullable cast keeps a stored null for the
          // check below, while a value of another class makes the cast throw ClassCastException.
          __type = bundle.get("type") as PinDialogType?
        } else {
          throw UnsupportedOperationException(PinDialogType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just like a missing key.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      // Unlike type, the optional values get no null check, so a present key holding null and an
      // absent key both end as null. For example, a Bundle with only "type" set yields
      // openSectionOnSuccess = null and openScreenOnSuccess = null.
      val __openSectionOnSuccess : Section?
      if (bundle.containsKey("openSectionOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(Section::class.java) ||
            Serializable::class.java.isAssignableFrom(Section::class.java)) {
          __openSectionOnSuccess = bundle.get("openSectionOnSuccess") as Section?
        } else {
          throw UnsupportedOperationException(Section::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The absent case matches the constructor's default of null.
        __openSectionOnSuccess = null
      }
      val __openScreenOnSuccess : AppScreen?
      if (bundle.containsKey("openScreenOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(AppScreen::class.java) ||
            Serializable::class.java.isAssignableFrom(AppScreen::class.java)) {
          __openScreenOnSuccess = bundle.get("openScreenOnSuccess") as AppScreen?
        } else {
          throw UnsupportedOperationException(AppScreen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __openScreenOnSuccess = null
      }
      // __type is smart-cast to non-null here, because every path that left it null has thrown
      // above.
      return PinDialogFragmentArgs(__type, __openSectionOnSuccess, __openScreenOnSuccess)
    }

    /**
     * Follows fromBundle step for step, but reads through the SavedStateHandle's typed get calls
     * and sets no class loader.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PinDialogFragmentArgs {
      val __type : PinDialogType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(PinDialogType::class.java) ||
            Serializable::class.java.isAssignableFrom(PinDialogType::class.java)) {
          // The type argument fixes the expected class, and the same null check as in fromBundle
          // follows.
          __type = savedStateHandle.get<PinDialogType?>("type")
        } else {
          throw UnsupportedOperationException(PinDialogType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __openSectionOnSuccess : Section?
      if (savedStateHandle.contains("openSectionOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(Section::class.java) ||
            Serializable::class.java.isAssignableFrom(Section::class.java)) {
          __openSectionOnSuccess = savedStateHandle.get<Section?>("openSectionOnSuccess")
        } else {
          throw UnsupportedOperationException(Section::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // As in fromBundle, an absent key gives null, the same value the constructor defaults to.
        __openSectionOnSuccess = null
      }
      val __openScreenOnSuccess : AppScreen?
      if (savedStateHandle.contains("openScreenOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(AppScreen::class.java) ||
            Serializable::class.java.isAssignableFrom(AppScreen::class.java)) {
          __openScreenOnSuccess = savedStateHandle.get<AppScreen?>("openScreenOnSuccess")
        } else {
          throw UnsupportedOperationException(AppScreen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __openScreenOnSuccess = null
      }
      return PinDialogFragmentArgs(__type, __openSectionOnSuccess, __openScreenOnSuccess)
    }
  }
}
