package cz.garrolix.android.common.extensions

import android.os.Build
import android.os.Bundle

/**
 * Gets optional custom serializable object from arguments
 *
 * @param key argument key
 * @return the object
 */
inline fun <reified T : java.io.Serializable?> Bundle.serializable(key: String): T? {
    // The getters that take a class exist only from API 33. Older releases use the deprecated
    // untyped getters.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        // T is reified, so a stored value of another type makes this cast throw.
        @Suppress("DEPRECATION")
        getSerializable(key) as T?
    }
}

/**
 * Gets optional list of custom parcelable objects from arguments
 *
 * @param key argument key
 * @return the list
 */
inline fun <reified T : android.os.Parcelable> Bundle.parcelableArrayList(key: String): java.util.ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }
}
