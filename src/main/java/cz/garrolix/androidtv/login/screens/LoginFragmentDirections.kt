/*
 * Builds the NavDirections for the login screen's two outgoing actions, to loginErrorScreen and to
 * accountInactiveDisabledScreen. The companion factories are the only way in. Each wraps its
 * values in a private data class that reports a fixed action id and builds a fresh argument Bundle
 * whenever arguments is read. A value is stored as Parcelable if its declared class implements
 * Parcelable, otherwise as Serializable. If it is neither, reading arguments throws
 * UnsupportedOperationException.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.util.InactiveDisabledInfo
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; callers use only the companion's
 * factories.
 */
class LoginFragmentDirections private constructor() {
    /**
     * Writes the "loginErrorData" key that InfoFragmentArgs reads.
     */
    private data class ActionLoginFragmentToLoginErrorScreen(
        val loginErrorData: LoginErrorData
    ) : NavDirections {
        /**
         * The action id is fixed for this class; only the argument bundle varies with the wrapped
         * value.
         */
        override val actionId: Int = R.id.action_loginFragment_to_loginErrorScreen

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class rather than on the runtime object, so the
                // same branch runs on every read. Parcelable is tried first, so a class that
                // implements both interfaces is written with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
                    result.putParcelable("loginErrorData", this.loginErrorData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginErrorData::class.java)) {
                    result.putSerializable("loginErrorData", this.loginErrorData as Serializable)
                } else {
                    // This is thrown when arguments is read, not when the direction is created, so
                    // the factory call itself always succeeds.
                    throw UnsupportedOperationException(LoginErrorData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Writes the "inactiveDisabledInfo" and "devicePairing" keys that
     * AccountInactiveDisabledFragmentArgs reads.
     */
    private data class ActionLoginFragmentToAccountInactiveDisabledScreen(
        val inactiveDisabledInfo: InactiveDisabledInfo,
        val devicePairing: DevicePairing
    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_accountInactiveDisabledScreen

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each of the two values is checked and written separately under its own key. If
                // InactiveDisabledInfo fits neither interface, the exception is thrown before
                // devicePairing is written.
                if (Parcelable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
                    result.putParcelable("inactiveDisabledInfo", this.inactiveDisabledInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(InactiveDisabledInfo::class.java)) {
                    result.putSerializable("inactiveDisabledInfo", this.inactiveDisabledInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(InactiveDisabledInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(DevicePairing::class.java)) {
                    result.putParcelable("devicePairing", this.devicePairing as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DevicePairing::class.java)) {
                    result.putSerializable("devicePairing", this.devicePairing as Serializable)
                } else {
                    throw UnsupportedOperationException(DevicePairing::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The result is exposed only as NavDirections. Because it is a data class, two directions
         * built from equal loginErrorData compare equal.
         */
        fun actionLoginFragmentToLoginErrorScreen(loginErrorData: LoginErrorData): NavDirections =
            ActionLoginFragmentToLoginErrorScreen(loginErrorData)

        fun actionLoginFragmentToAccountInactiveDisabledScreen(
            inactiveDisabledInfo: InactiveDisabledInfo,
            devicePairing: DevicePairing
        ): NavDirections =
            ActionLoginFragmentToAccountInactiveDisabledScreen(
                inactiveDisabledInfo,
                devicePairing
            )
    }
}
