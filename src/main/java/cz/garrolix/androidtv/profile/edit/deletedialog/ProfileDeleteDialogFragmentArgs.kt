/*
 * Holds the delete dialog's two navigation arguments: a required non-null Profile and a nullable
 * avatar URL. It converts them to and from a Bundle or a SavedStateHandle under the keys "profile"
 * and "avatarUrl". The writers store the profile as Parcelable when Profile implements it, as
 * Serializable otherwise, and throw UnsupportedOperationException if it implements neither. The
 * readers need both keys to be present and reject a null profile.
 */
package cz.garrolix.androidtv.profile.edit.deletedialog

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cz.garrolix.android.entities.profile.Profile
import java.io.Serializable

data class ProfileDeleteDialogFragmentArgs(
  val profile: Profile,
  val avatarUrl: String?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Profile that implements both interfaces is written as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
      result.putParcelable("profile", this.profile as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
      result.putSerializable("profile", this.profile as Serializable)
    } else {
      throw UnsupportedOperationException(Profile::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null URL is still stored, so the key exists and fromBundle accepts it.
    result.putString("avatarUrl", this.avatarUrl)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
      result.set("profile", this.profile as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
      result.set("profile", this.profile as Serializable)
    } else {
      throw UnsupportedOperationException(Profile::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // As with the bundle, a null URL is still stored under its key, which fromSavedStateHandle
    // requires.
    result.set("avatarUrl", this.avatarUrl)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileDeleteDialogFragmentArgs {
      // Set before any read, so a parcelled Profile is unmarshalled with this class's class
      // loader.
      bundle.classLoader = ProfileDeleteDialogFragmentArgs::class.java.classLoader
      val __profile : Profile?
      if (bundle.containsKey("profile")) {
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
            Serializable::class.java.isAssignableFrom(Profile::class.java)) {
          // A stored null casts to null and is rejected just below; a stored value of another type
          // throws ClassCastException.
          __profile = bundle.get("profile") as Profile?
          if (__profile == null) {
            throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Profile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
      }
      val __avatarUrl : String?
      if (bundle.containsKey("avatarUrl")) {
        __avatarUrl = bundle.getString("avatarUrl")
      } else {
        throw IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue")
      }
      return ProfileDeleteDialogFragmentArgs(__profile, __avatarUrl)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileDeleteDialogFragmentArgs {
      val __profile : Profile?
      if (savedStateHandle.contains("profile")) {
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
            Serializable::class.java.isAssignableFrom(Profile::class.java)) {
          // The checks match fromBundle, but no class loader is set here; the value is read back
          // as stored in the handle.
          __profile = savedStateHandle.get<Profile?>("profile")
          if (__profile == null) {
            throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(Profile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
      }
      val __avatarUrl : String?
      if (savedStateHandle.contains("avatarUrl")) {
        __avatarUrl = savedStateHandle.get<String?>("avatarUrl")
      } else {
        throw IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue")
      }
      return ProfileDeleteDialogFragmentArgs(__profile, __avatarUrl)
    }
  }
}
