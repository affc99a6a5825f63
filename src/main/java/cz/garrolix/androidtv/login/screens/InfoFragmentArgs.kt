/*
 * Holds the one required LoginErrorData argument for InfoFragment and moves it to and from a
 * Bundle or a SavedStateHandle under the key "loginErrorData". Writing checks the class, not the
 * instance: it stores the value as Parcelable if the type implements it, else as Serializable, and
 * throws UnsupportedOperationException if neither applies. Reading throws IllegalArgumentException
 * when the key is absent or holds null, so an instance built by fromBundle or fromSavedStateHandle
 * always carries a non-null value. The key string must match in all four methods.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

data class InfoFragmentArgs(
  val loginErrorData: LoginErrorData
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
      result.putParcelable("loginErrorData", this.loginErrorData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
      result.putSerializable("loginErrorData", this.loginErrorData as Serializable)
    } else {
      throw UnsupportedOperationException(LoginErrorData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
      result.set("loginErrorData", this.loginErrorData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
      result.set("loginErrorData", this.loginErrorData as Serializable)
    } else {
      throw UnsupportedOperationException(LoginErrorData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InfoFragmentArgs {
      // The bundle needs this class loader to unmarshal the app's own argument class when the
      // value is read.
      bundle.setClassLoader(InfoFragmentArgs::class.java.classLoader)
      val __loginErrorData : LoginErrorData?
      if (bundle.containsKey("loginErrorData")) {
        if (Parcelable::class.java.isAssignableFrom(LoginErrorData::class.java) ||
            Serializable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
          // The cast throws ClassCastException if the key holds a value of some other type.
          __loginErrorData = bundle.get("loginErrorData") as LoginErrorData?
        } else {
          throw UnsupportedOperationException(LoginErrorData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null is rejected with its own message, apart from the
        // missing-key case.
        if (__loginErrorData == null) {
          throw IllegalArgumentException("Argument \"loginErrorData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"loginErrorData\" is missing and does not have an android:defaultValue")
      }
      return InfoFragmentArgs(__loginErrorData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InfoFragmentArgs {
      val __loginErrorData : LoginErrorData?
      if (savedStateHandle.contains("loginErrorData")) {
        if (Parcelable::class.java.isAssignableFrom(LoginErrorData::class.java) ||
            Serializable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
          // Unlike fromBundle, no class loader is set here; the value is read directly from the
          // handle.
          __loginErrorData = savedStateHandle.get<LoginErrorData?>("loginErrorData")
        } else {
          throw UnsupportedOperationException(LoginErrorData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__loginErrorData == null) {
          throw IllegalArgumentException("Argument \"loginErrorData\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"loginErrorData\" is missing and does not have an android:defaultValue")
      }
      return InfoFragmentArgs(__loginErrorData)
    }
  }
}
