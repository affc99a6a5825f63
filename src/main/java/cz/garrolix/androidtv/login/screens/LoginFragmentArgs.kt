/*
 * Carries the login screen's navigation arguments: a required array of pairing methods and two
 * nullable error strings. It converts them to and from a Bundle or a SavedStateHandle. The to-
 * methods write all three keys every time, even when an error value is null, and the from- methods
 * require each key to be present. A missing key, or a pairingMethods key holding null, ends in
 * IllegalArgumentException rather than a default value.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cz.garrolix.android.entities.PairingMethod
import kotlin.jvm.JvmStatic

/**
 * Uses the keys written by LoginWelcomeFragment2Directions: "pairingMethods", "error_type" and
 * "error_message". All three are required; the two error values may be null.
 */
data class LoginFragmentArgs(
    val pairingMethods: Array<PairingMethod>,
    val errorType: String?,
    val errorMessage: String?
) : NavArgs {
    /**
     * Writes all three keys. A null error value is still stored under its key, so fromBundle finds
     * the key present and reads back null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // putParcelableArray takes Array<out Parcelable>, so the typed array is passed through
        // that view, and every element must be a Parcelable for the cast to hold.
        result.putParcelableArray("pairingMethods", this.pairingMethods as Array<out Parcelable>)
        result.putString("error_type", this.errorType)
        result.putString("error_message", this.errorMessage)
        return result
    }

    /**
     * Stores the typed array as it is, without the Parcelable cast. fromSavedStateHandle later
     * reads it back as Array<Parcelable> and casts each element.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("pairingMethods", this.pairingMethods)
        result.set("error_type", this.errorType)
        result.set("error_message", this.errorMessage)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Sets the class loader before any read, so that PairingMethod elements can be
            // unparceled when the bundle has come through a parcel.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            val __pairingMethods: Array<PairingMethod>?
            if (bundle.containsKey("pairingMethods")) {
                // The array read back is typed Parcelable[], so each element is cast to
                // PairingMethod and copied into a new typed array. An element of another type
                // throws ClassCastException.
                __pairingMethods = bundle.getParcelableArray("pairingMethods")?.map { it as PairingMethod }?.toTypedArray()
                // Reached when the key exists but maps to null. This case differs from the
                // missing-key case below only in its message.
                if (__pairingMethods == null) {
                    throw IllegalArgumentException("Argument \"pairingMethods\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pairingMethods\" is missing and does not have an android:defaultValue")
            }
            val __errorType: String?
            if (bundle.containsKey("error_type")) {
                // Presence is checked on its own because getString returns null both for a missing
                // key and for a stored null. Only the missing key is an error.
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
            // Either error value may be null here; only pairingMethods is guaranteed to be
            // non-null.
            return LoginFragmentArgs(__pairingMethods, __errorType, __errorMessage)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginFragmentArgs {
            val __pairingMethods: Array<PairingMethod>?
            if (savedStateHandle.contains("pairingMethods")) {
                // The generic type is erased at runtime, so the real element check happens in the
                // cast to PairingMethod. The result is always a fresh typed array.
                __pairingMethods = savedStateHandle.get<Array<Parcelable>>("pairingMethods")?.map { it as PairingMethod }?.toTypedArray()
                if (__pairingMethods == null) {
                    throw IllegalArgumentException("Argument \"pairingMethods\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pairingMethods\" is missing and does not have an android:defaultValue")
            }
            val __errorType: String?
            if (savedStateHandle.contains("error_type")) {
                // Indexing the handle gives null both for a stored null and for a missing key,
                // which is why contains is checked first.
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
            return LoginFragmentArgs(__pairingMethods, __errorType, __errorMessage)
        }
    }
}
