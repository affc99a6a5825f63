/*
 * Converts the two arguments of the inactive/disabled account screen to and from a Bundle and a
 * SavedStateHandle, under the keys "inactiveDisabledInfo" and "devicePairing". Each writer picks,
 * for each argument, the Parcelable path first and the Serializable path second. It throws
 * UnsupportedOperationException when the declared class implements neither. Each reader checks the
 * key is present and its value is non-null, throwing IllegalArgumentException otherwise, and then
 * builds the data class. toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle, since each pair uses the same keys.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidtv.util.InactiveDisabledInfo

import java.io.Serializable

/**
 * Both arguments are required and non-null; the keys match LoginFragmentDirections.
 */
data class AccountInactiveDisabledFragmentArgs(
  val inactiveDisabledInfo: InactiveDisabledInfo,
  val devicePairing: DevicePairing
) : NavArgs {
  /**
   * Builds a new Bundle on every call. If either argument's class fails both checks, the exception
   * is thrown and no Bundle is returned.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class InactiveDisabledInfo, not on the value, so every call
    // takes the same branch. A class implementing both interfaces is stored as Parcelable because
    // that branch is checked first.
    if (Parcelable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
      result.putParcelable("inactiveDisabledInfo", this.inactiveDisabledInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
      result.putSerializable("inactiveDisabledInfo", this.inactiveDisabledInfo as Serializable)
    } else {
      // Reached only when InactiveDisabledInfo implements neither interface. In that case every
      // call fails here, before any key is written.
      throw UnsupportedOperationException(InactiveDisabledInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Same branch order for DevicePairing. A failure here discards the Bundle, even though it
    // already holds the first argument.
    if (Parcelable::class.java.isAssignableFrom(DevicePairing::class.java)) {
      result.putParcelable("devicePairing", this.devicePairing as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DevicePairing::class.java)) {
      result.putSerializable("devicePairing", this.devicePairing as Serializable)
    } else {
      throw UnsupportedOperationException(DevicePairing::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Holds exactly two entries, which fromBundle reads back.
    return result
  }

  /**
   * Mirrors toBundle but stores the values in a SavedStateHandle, so fromSavedStateHandle finds
   * them under the same keys.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
      result.set("inactiveDisabledInfo", this.inactiveDisabledInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
      result.set("inactiveDisabledInfo", this.inactiveDisabledInfo as Serializable)
    } else {
      throw UnsupportedOperationException(InactiveDisabledInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(DevicePairing::class.java)) {
      result.set("devicePairing", this.devicePairing as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DevicePairing::class.java)) {
      result.set("devicePairing", this.devicePairing as Serializable)
    } else {
      throw UnsupportedOperationException(DevicePairing::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountInactiveDisabledFragmentArgs {
      // The Bundle needs a class loader that can see the app's classes before it can unmarshal
      // their Parcelable or Serializable values. Without it, reading these two keys can fail.
      bundle.setClassLoader(AccountInactiveDisabledFragmentArgs::class.java.classLoader)
      // Nullable on purpose: a null stored under the key is caught by the explicit check below.
      val __inactiveDisabledInfo : InactiveDisabledInfo?
      if (bundle.containsKey("inactiveDisabledInfo")) {
        if (Parcelable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
          // The cast is to the nullable type, so a stored null passes through instead of failing
          // here. A value of another type fails the cast with ClassCastException.
          __inactiveDisabledInfo = bundle.get("inactiveDisabledInfo") as InactiveDisabledInfo?
        } else {
          throw UnsupportedOperationException(InactiveDisabledInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected with its own message, different from the one for
        // a missing key.
        if (__inactiveDisabledInfo == null) {
          throw IllegalArgumentException("Argument \"inactiveDisabledInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default to fall back on, so a missing key always throws.
        throw IllegalArgumentException("Required argument \"inactiveDisabledInfo\" is missing and does not have an android:defaultValue")
      }
      val __devicePairing : DevicePairing?
      if (bundle.containsKey("devicePairing")) {
        if (Parcelable::class.java.isAssignableFrom(DevicePairing::class.java) ||
            Serializable::class.java.isAssignableFrom(DevicePairing::class.java)) {
          __devicePairing = bundle.get("devicePairing") as DevicePairing?
        } else {
          throw UnsupportedOperationException(DevicePairing::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__devicePairing == null) {
          throw IllegalArgumentException("Argument \"devicePairing\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"devicePairing\" is missing and does not have an android:defaultValue")
      }
      // Both locals are non-null here, because every path that leaves one null throws first.
      return AccountInactiveDisabledFragmentArgs(__inactiveDisabledInfo, __devicePairing)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccountInactiveDisabledFragmentArgs {
      // Same checks as fromBundle, in the same order and with the same messages. The only
      // difference is that the handle is read by key with get.
      val __inactiveDisabledInfo : InactiveDisabledInfo?
      if (savedStateHandle.contains("inactiveDisabledInfo")) {
        if (Parcelable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
          // get is typed nullable, so a stored null reaches the null check instead of a cast
          // failure.
          __inactiveDisabledInfo = savedStateHandle.get<InactiveDisabledInfo?>("inactiveDisabledInfo")
        } else {
          throw UnsupportedOperationException(InactiveDisabledInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__inactiveDisabledInfo == null) {
          throw IllegalArgumentException("Argument \"inactiveDisabledInfo\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inactiveDisabledInfo\" is missing and does not have an android:defaultValue")
      }
      val __devicePairing : DevicePairing?
      if (savedStateHandle.contains("devicePairing")) {
        if (Parcelable::class.java.isAssignableFrom(DevicePairing::class.java) ||
            Serializable::class.java.isAssignableFrom(DevicePairing::class.java)) {
          __devicePairing = savedStateHandle.get<DevicePairing?>("devicePairing")
        } else {
          throw UnsupportedOperationException(DevicePairing::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__devicePairing == null) {
          throw IllegalArgumentException("Argument \"devicePairing\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"devicePairing\" is missing and does not have an android:defaultValue")
      }
      // Returns only after both keys were found with non-null values.
      return AccountInactiveDisabledFragmentArgs(__inactiveDisabledInfo, __devicePairing)
    }
  }
}
