/*
 * Carries the single boolean navigation argument that tells the content detail screen whether to
 * select episodes by default. The argument moves through a Bundle or a SavedStateHandle, and each
 * read direction has a matching write direction. All four paths use the same key string, so a
 * value written by one read back by its counterpart round-trips unchanged.
 */
package cz.garrolix.androidtv.eventdetail.content

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ContentDetailFragmentArgs(
  val argSelectEpisodesByDefault: Boolean
) : NavArgs {
  /**
   * Writes under the same key that fromBundle checks for.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("arg_select_episodes_by_default", this.argSelectEpisodesByDefault)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("arg_select_episodes_by_default", this.argSelectEpisodesByDefault)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContentDetailFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any values are read.
      bundle.classLoader = ContentDetailFragmentArgs::class.java.getClassLoader()
      val __argSelectEpisodesByDefault : Boolean
      // The key must be present, because getBoolean alone would quietly return false for a missing
      // key.
      if (bundle.containsKey("arg_select_episodes_by_default")) {
        __argSelectEpisodesByDefault = bundle.getBoolean("arg_select_episodes_by_default")
      } else {
        throw IllegalArgumentException("Required argument \"arg_select_episodes_by_default\" is missing and does not have an android:defaultValue")
      }
      return ContentDetailFragmentArgs(__argSelectEpisodesByDefault)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContentDetailFragmentArgs {
      // Kept nullable because the handle's getter can return null even when the key exists.
      val __argSelectEpisodesByDefault : Boolean?
      if (savedStateHandle.contains("arg_select_episodes_by_default")) {
        __argSelectEpisodesByDefault = savedStateHandle["arg_select_episodes_by_default"]
        // A key stored with a null value is rejected instead of being treated as false.
        if (__argSelectEpisodesByDefault == null) {
          throw IllegalArgumentException("Argument \"arg_select_episodes_by_default\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"arg_select_episodes_by_default\" is missing and does not have an android:defaultValue")
      }
      return ContentDetailFragmentArgs(__argSelectEpisodesByDefault)
    }
  }
}
