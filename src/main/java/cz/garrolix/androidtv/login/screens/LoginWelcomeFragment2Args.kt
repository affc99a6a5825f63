/*
 * Passes an optional error type and error message between navigation destinations, turning them
 * into and out of a Bundle or SavedStateHandle under the keys "error_type" and "error_message".
 * The writers and the factories use the same two keys, so writing an instance out and reading it
 * back gives an equal one. On read, both keys must be present, though either value may be null.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LoginWelcomeFragment2Args(
    val errorType: String?,
    val errorMessage: String?
) : NavArgs {
    /**
     * putString writes the key even when the value is null, so fromBundle's containsKey check
     * still passes for an instance with no error.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("error_type", this.errorType)
        result.putString("error_message", this.errorMessage)
        return result
    }

    /**
     * Stores the same keys as toBundle, so fromSavedStateHandle can read this handle back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("error_type", this.errorType)
        result.set("error_message", this.errorMessage)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginWelcomeFragment2Args {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(LoginWelcomeFragment2Args::class.java.classLoader)
            // A key that is present with a null value gives null here; only a missing key makes
            // this throw IllegalArgumentException.
            val __errorType: String?
            if (bundle.containsKey("error_type")) {
                __errorType = bundle.getString("error_type")
            } else {
                throw IllegalArgumentException("Required argument \"error_type\" is missing and does not have an android:defaultValue")
            }
            val __errorMessage: String?
            if (bundle.containsKey("error_message")) {
                __errorMessage = bundle.getString("error_message")
            } else {
                throw IllegalArgumentException("Required argument \"error_message\" is missing and does not have an android:defaultValue")
            }
            return LoginWelcomeFragment2Args(__errorType, __errorMessage)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginWelcomeFragment2Args {
            // Follows the same rules as fromBundle: contains() tells a missing key, which throws,
            // apart from a stored null, which is accepted.
            val __errorType: String?
            if (savedStateHandle.contains("error_type")) {
                __errorType = savedStateHandle["error_type"]
            } else {
                throw IllegalArgumentException("Required argument \"error_type\" is missing and does not have an android:defaultValue")
            }
            val __errorMessage: String?
            if (savedStateHandle.contains("error_message")) {
                __errorMessage = savedStateHandle["error_message"]
            } else {
                throw IllegalArgumentException("Required argument \"error_message\" is missing and does not have an android:defaultValue")
            }
            return LoginWelcomeFragment2Args(__errorType, __errorMessage)
        }
    }
}
