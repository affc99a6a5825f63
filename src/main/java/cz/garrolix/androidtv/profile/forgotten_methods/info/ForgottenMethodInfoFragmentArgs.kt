/*
 * Moves the three arguments of the forgotten-PIN info screen into and out of a Bundle or a
 * SavedStateHandle, under keys named after the properties. Writing picks the Parcelable or the
 * Serializable form by testing at run time which interface each argument type implements, and
 * throws UnsupportedOperationException for a type implementing neither. Reading repeats that type
 * test, then requires each key to be present and the section and method to be non-null, throwing
 * IllegalArgumentException otherwise. Both paths keep the same argument order and rules, so what
 * toBundle or toSavedStateHandle writes is read back by the matching fromBundle or
 * fromSavedStateHandle.
 */
package cz.garrolix.androidtv.profile.forgotten_methods.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cz.garrolix.android.entities.profile.ForgottenPinMethod
import cz.garrolix.android.entities.profile.ForgottenPinResponse
import cz.garrolix.androidtv.main.menu.MenuSection
import java.io.Serializable

/**
 * Arguments of the forgotten-PIN info screen. The response key is required but may hold null;
 * the section and the method must be non-null.
 */
data class ForgottenMethodInfoFragmentArgs(
  val forgottenPinResponse: ForgottenPinResponse?,
  val openSectionOnSuccess: MenuSection.Type,
  val selectedForgottenPinMethod: ForgottenPinMethod
) : NavArgs {
  /**
   * Each cast here follows an isAssignableFrom test on the same type, so it is the cast that
   * matches the value's actual interface.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // Parcelable is tried first, so a type implementing both interfaces is always stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
      // A null response is still written under its key, which fromBundle accepts because only this
      // argument may be null.
      __result.putParcelable("forgottenPinResponse", this.forgottenPinResponse as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
      __result.putSerializable("forgottenPinResponse", this.forgottenPinResponse as Serializable?)
    } else {
      throw UnsupportedOperationException(ForgottenPinResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // If MenuSection.Type is an enum, it implements Serializable and goes through the second
    // branch.
    if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.putParcelable("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.putSerializable("openSectionOnSuccess", this.openSectionOnSuccess as Serializable)
    } else {
      throw UnsupportedOperationException(MenuSection.Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Whichever form is written, fromBundle reads it back with bundle.get, which returns either
    // kind.
    if (Parcelable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
      __result.putParcelable("selectedForgottenPinMethod", this.selectedForgottenPinMethod as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
      __result.putSerializable("selectedForgottenPinMethod", this.selectedForgottenPinMethod as Serializable)
    } else {
      throw UnsupportedOperationException(ForgottenPinMethod::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // All three keys are always present in the result, so the presence checks in fromBundle pass
    // for a bundle made here.
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toSavedStateHandle(): SavedStateHandle {
    // set stores the object itself in either branch; the branches mirror toBundle and fail in the
    // same way for a type that is neither Parcelable nor Serializable.
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
      // A null response is stored under its key, and fromSavedStateHandle accepts it as a null
      // value.
      __result.set("forgottenPinResponse", this.forgottenPinResponse as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
      __result.set("forgottenPinResponse", this.forgottenPinResponse as Serializable?)
    } else {
      throw UnsupportedOperationException(ForgottenPinResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.set("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.set("openSectionOnSuccess", this.openSectionOnSuccess as Serializable)
    } else {
      throw UnsupportedOperationException(MenuSection.Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
      __result.set("selectedForgottenPinMethod", this.selectedForgottenPinMethod as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
      __result.set("selectedForgottenPinMethod", this.selectedForgottenPinMethod as Serializable)
    } else {
      throw UnsupportedOperationException(ForgottenPinMethod::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // As with the Bundle, all three keys are set, so the presence checks in fromSavedStateHandle
    // pass for a handle made here.
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForgottenMethodInfoFragmentArgs {
      // Set before reading, so the Parcelable response can be unmarshalled with the app's classes.
      bundle.setClassLoader(ForgottenMethodInfoFragmentArgs::class.java.classLoader)
      // Nullable because the response alone may legally be null; the two holders below are
      // nullable only until their null checks.
      val __forgottenPinResponse : ForgottenPinResponse?
      if (bundle.containsKey("forgottenPinResponse")) {
        if (Parcelable::class.java.isAssignableFrom(ForgottenPinResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
          // bundle.get returns the stored object whether it was put as Parcelable or Serializable;
          // a stored value of another type makes this cast throw ClassCastException.
          __forgottenPinResponse = bundle.get("forgottenPinResponse") as ForgottenPinResponse?
        } else {
          throw UnsupportedOperationException(ForgottenPinResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key is an error even though null is allowed: the caller must put the key, with
        // null as its value if need be.
        throw IllegalArgumentException("Required argument \"forgottenPinResponse\" is missing and does not have an android:defaultValue")
      }
      // Holds the raw read; after the null check below the value is known to be non-null and can
      // go to the constructor.
      val __openSectionOnSuccess : MenuSection.Type?
      if (bundle.containsKey("openSectionOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java) ||
            Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
          __openSectionOnSuccess = bundle.get("openSectionOnSuccess") as MenuSection.Type?
        } else {
          throw UnsupportedOperationException(MenuSection.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected with its own message, apart from the missing-key
        // case.
        if (__openSectionOnSuccess == null) {
          throw IllegalArgumentException("Argument \"openSectionOnSuccess\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"openSectionOnSuccess\" is missing and does not have an android:defaultValue")
      }
      val __selectedForgottenPinMethod : ForgottenPinMethod?
      if (bundle.containsKey("selectedForgottenPinMethod")) {
        if (Parcelable::class.java.isAssignableFrom(ForgottenPinMethod::class.java) ||
            Serializable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
          __selectedForgottenPinMethod = bundle.get("selectedForgottenPinMethod") as ForgottenPinMethod?
        } else {
          throw UnsupportedOperationException(ForgottenPinMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same rule as for the section: the method must be present and non-null.
        if (__selectedForgottenPinMethod == null) {
          throw IllegalArgumentException("Argument \"selectedForgottenPinMethod\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedForgottenPinMethod\" is missing and does not have an android:defaultValue")
      }
      // Reaching this point means all three keys were present and the section and method held
      // values.
      return ForgottenMethodInfoFragmentArgs(__forgottenPinResponse, __openSectionOnSuccess,
          __selectedForgottenPinMethod)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ForgottenMethodInfoFragmentArgs {
      val __forgottenPinResponse : ForgottenPinResponse?
      if (savedStateHandle.contains("forgottenPinResponse")) {
        // The interface test only guards the type; get returns whatever object was stored under
        // the key.
        if (Parcelable::class.java.isAssignableFrom(ForgottenPinResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
          // A null response stored with its key reads back as null here, just as in fromBundle.
          __forgottenPinResponse = savedStateHandle.get<ForgottenPinResponse?>("forgottenPinResponse")
        } else {
          throw UnsupportedOperationException(ForgottenPinResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"forgottenPinResponse\" is missing and does not have an android:defaultValue")
      }
      val __openSectionOnSuccess : MenuSection.Type?
      if (savedStateHandle.contains("openSectionOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java) ||
            Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
          __openSectionOnSuccess = savedStateHandle.get<MenuSection.Type?>("openSectionOnSuccess")
        } else {
          throw UnsupportedOperationException(MenuSection.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Present but null is rejected apart from the missing key, as in fromBundle.
        if (__openSectionOnSuccess == null) {
          throw IllegalArgumentException("Argument \"openSectionOnSuccess\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"openSectionOnSuccess\" is missing and does not have an android:defaultValue")
      }
      val __selectedForgottenPinMethod : ForgottenPinMethod?
      if (savedStateHandle.contains("selectedForgottenPinMethod")) {
        if (Parcelable::class.java.isAssignableFrom(ForgottenPinMethod::class.java) ||
            Serializable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
          __selectedForgottenPinMethod = savedStateHandle.get<ForgottenPinMethod?>("selectedForgottenPinMethod")
        } else {
          throw UnsupportedOperationException(ForgottenPinMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The method, like the section, must be both present and non-null.
        if (__selectedForgottenPinMethod == null) {
          throw IllegalArgumentException("Argument \"selectedForgottenPinMethod\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedForgottenPinMethod\" is missing and does not have an android:defaultValue")
      }
      // Same argument order as fromBundle and the constructor: response, section, method.
      return ForgottenMethodInfoFragmentArgs(__forgottenPinResponse, __openSectionOnSuccess,
          __selectedForgottenPinMethod)
    }
  }
}
