/*
 * Holds the arguments of the profile edit screen, a required PIN-set flag and an optional Profile,
 * and converts them to and from a Bundle or a SavedStateHandle. The write methods store the
 * profile under "profile" only when a runtime reflection check finds Profile to be Parcelable or
 * Serializable, then store the flag under "isUserPinSet". The read methods look up the same keys.
 * A missing profile becomes null, while a missing flag throws IllegalArgumentException, so both
 * sides must use these exact key strings.
 */
package cz.garrolix.androidtv.profile.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cz.garrolix.android.entities.profile.Profile
import java.io.Serializable

data class ProfileEditFragmentArgs(
  val isUserPinSet: Boolean,
  val profile: Profile? = null
) : NavArgs {
  @SuppressLint("RestrictedApi")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // If Profile is neither Parcelable nor Serializable, no "profile" key is written, and the read
    // methods then return a null profile.
    if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
      // A null profile is still stored under the key, so fromBundle finds the key and reads back
      // null.
      __result.putParcelable("profile", this.profile as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
      __result.putSerializable("profile", this.profile as Serializable?)
    }
    __result.putBoolean("isUserPinSet", this.isUserPinSet)
    return __result
  }

  @SuppressLint("RestrictedApi")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
      __result.set("profile", this.profile as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
      __result.set("profile", this.profile as Serializable?)
    }
    __result.set("isUserPinSet", this.isUserPinSet)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileEditFragmentArgs {
      // The Bundle needs the app's class loader to resolve the Profile class when it unparcels the
      // stored value.
      bundle.setClassLoader(ProfileEditFragmentArgs::class.java.classLoader)
      val __profile : Profile?
      if (bundle.containsKey("profile")) {
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
            Serializable::class.java.isAssignableFrom(Profile::class.java)) {
          // The cast to Profile? accepts a stored null, but a value of any other type under this
          // key throws ClassCastException.
          __profile = bundle.get("profile") as Profile?
        } else {
          throw UnsupportedOperationException(Profile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __profile = null
      }
      val __isUserPinSet : Boolean
      // getBoolean alone would return false for a missing key, so the key is checked first and a
      // Bundle without the flag is rejected.
      if (bundle.containsKey("isUserPinSet")) {
        __isUserPinSet = bundle.getBoolean("isUserPinSet")
      } else {
        throw IllegalArgumentException("Required argument \"isUserPinSet\" is missing and does not have an android:defaultValue")
      }
      return ProfileEditFragmentArgs(__isUserPinSet, __profile)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileEditFragmentArgs {
      val __profile : Profile?
      if (savedStateHandle.contains("profile")) {
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
            Serializable::class.java.isAssignableFrom(Profile::class.java)) {
          __profile = savedStateHandle.get<Profile?>("profile")
        } else {
          throw UnsupportedOperationException(Profile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __profile = null
      }
      // The flag is read as a nullable Boolean because a SavedStateHandle can hold null under a
      // present key, which a Bundle's primitive getBoolean cannot express.
      val __isUserPinSet : Boolean?
      if (savedStateHandle.contains("isUserPinSet")) {
        __isUserPinSet = savedStateHandle["isUserPinSet"]
        if (__isUserPinSet == null) {
          throw IllegalArgumentException("Argument \"isUserPinSet\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isUserPinSet\" is missing and does not have an android:defaultValue")
      }
      return ProfileEditFragmentArgs(__isUserPinSet, __profile)
    }
  }
}
