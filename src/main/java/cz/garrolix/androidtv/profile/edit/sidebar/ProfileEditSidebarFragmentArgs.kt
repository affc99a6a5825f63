/*
 * Carries one required ProfileEditSidebarArg between navigation destinations under the key "arg".
 * toBundle and toSavedStateHandle store it, and fromBundle and fromSavedStateHandle read it back.
 * Each picks Parcelable or Serializable storage by checking the declared class at run time.
 * Because ProfileEditSidebarArg implements Parcelable, the Parcelable branch is the one taken.
 * Reading throws IllegalArgumentException when the key is absent or holds null.
 */
package cz.garrolix.androidtv.profile.edit.sidebar

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ProfileEditSidebarFragmentArgs(
  val arg: ProfileEditSidebarArg) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not the value, so it gives the same answer every time; the
    // cast cannot fail for any subclass.
    if (Parcelable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
      result.putParcelable("arg", this.arg as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
      result.putSerializable("arg", this.arg as Serializable)
    } else {
      throw UnsupportedOperationException(ProfileEditSidebarArg::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
      result.set("arg", this.arg as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
      result.set("arg", this.arg as Serializable)
    } else {
      throw UnsupportedOperationException(ProfileEditSidebarArg::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileEditSidebarFragmentArgs {
      // Sets the loader before reading so the Type and Avatar subclasses can be restored from the
      // bundle's parcel data.
      bundle.setClassLoader(ProfileEditSidebarFragmentArgs::class.java.classLoader)
      val __arg : ProfileEditSidebarArg?
      if (bundle.containsKey("arg")) {
        if (Parcelable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java) ||
            Serializable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
          // A value of some other type stored under "arg" would fail this cast with
          // ClassCastException.
          __arg = bundle.get("arg") as ProfileEditSidebarArg?
        } else {
          throw UnsupportedOperationException(ProfileEditSidebarArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected just like a missing one, only with a
        // different message.
        if (__arg == null) {
          throw IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue")
      }
      return ProfileEditSidebarFragmentArgs(__arg)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ProfileEditSidebarFragmentArgs {
      val __arg : ProfileEditSidebarArg?
      if (savedStateHandle.contains("arg")) {
        if (Parcelable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java) ||
            Serializable::class.java.isAssignableFrom(ProfileEditSidebarArg::class.java)) {
          __arg = savedStateHandle.get<ProfileEditSidebarArg?>("arg")
        } else {
          throw UnsupportedOperationException(ProfileEditSidebarArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__arg == null) {
          throw IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue")
      }
      return ProfileEditSidebarFragmentArgs(__arg)
    }
  }
}
