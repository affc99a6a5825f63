/*
 * Carries one required string argument, similarContentId, to the similar-content screen and
 * converts it to and from a Bundle or a SavedStateHandle under the same key. Both readers throw
 * IllegalArgumentException when the key is absent or holds null. Because of that, any instance
 * they build has a non-null id.
 */
package cz.garrolix.androidtv.eventdetail.similar_content

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SimilarContentFragmentArgs(
    val similarContentId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("similarContentId", this.similarContentId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("similarContentId", this.similarContentId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SimilarContentFragmentArgs {
            // The bundle's class loader is set to this class's loader before any key is read.
            bundle.setClassLoader(SimilarContentFragmentArgs::class.java.classLoader)
            val __similarContentId : String?
            if (bundle.containsKey("similarContentId")) {
                __similarContentId = bundle.getString("similarContentId")
                if (__similarContentId == null) {
                    throw IllegalArgumentException("Argument \"similarContentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"similarContentId\" is missing and does not have an android:defaultValue")
            }
            return SimilarContentFragmentArgs(__similarContentId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SimilarContentFragmentArgs {
            val __similarContentId : String?
            if (savedStateHandle.contains("similarContentId")) {
                // The value is read through the declared String? type. A null value is caught by
                // the check below.
                __similarContentId = savedStateHandle["similarContentId"]
                if (__similarContentId == null) {
                    throw IllegalArgumentException("Argument \"similarContentId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"similarContentId\" is missing and does not have an android:defaultValue")
            }
            return SimilarContentFragmentArgs(__similarContentId)
        }
    }
}
