/*
 * Carries the profile id to the channel picker and reads it back from a Bundle or a
 * SavedStateHandle. The argument is required: both readers throw IllegalArgumentException when the
 * key is absent, and the handle reader also when the key holds null.
 */
package cz.garrolix.androidtv.profile.channels

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The id of the profile whose favourite channels are picked, under the key "profileId".
 */
data class ProfileChannelPickerFragmentArgs(
  val profileId: Long
) : NavArgs {
  /**
   * Always writes the key, so fromBundle on a bundle made here never reaches the missing-key
   * branch.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("profileId", this.profileId)
    return result
  }

  /**
   * Stores the id as a boxed Long, which fromSavedStateHandle reads back as Long?.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("profileId", this.profileId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileChannelPickerFragmentArgs {
      bundle.classLoader = ProfileChannelPickerFragmentArgs::class.java.getClassLoader()
      val __profileId : Long
      // getLong would silently return 0 for a missing key, so presence is checked first.
      if (bundle.containsKey("profileId")) {
        // With the key present but holding a non-long value, getLong returns 0 and logs a warning
        // instead of throwing.
        __profileId = bundle.getLong("profileId")
      } else {
        throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
      }
      return ProfileChannelPickerFragmentArgs(__profileId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileChannelPickerFragmentArgs {
      // The handle keeps boxed values, so the key can exist with null in it; that case is rejected
      // apart from the missing key.
      val __profileId : Long?
      if (savedStateHandle.contains("profileId")) {
        __profileId = savedStateHandle["profileId"]
        if (__profileId == null) {
          throw IllegalArgumentException("Argument \"profileId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
      }
      return ProfileChannelPickerFragmentArgs(__profileId)
    }
  }
}
