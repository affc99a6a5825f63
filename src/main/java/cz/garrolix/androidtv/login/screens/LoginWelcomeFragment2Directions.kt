/*
 * Builds the navigation actions that leave the welcome screen. One goes to the login screen and
 * carries pairing methods plus the two error keys that LoginWelcomeFragment2Args reads. The other
 * goes to the API URL screen and carries no arguments. The class can't be instantiated, so callers
 * use the companion factories, which return plain NavDirections.
 */
package cz.garrolix.androidtv.login.screens

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.garrolix.android.entities.PairingMethod
import cz.garrolix.androidtv.R

class LoginWelcomeFragment2Directions private constructor() {
    private data class ActionWelcomeFragmentToLoginFragment(
        val pairingMethods: Array<PairingMethod>,
        val errorType: String?,
        val errorMessage: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_welcomeFragment_to_loginFragment

        /**
         * A new Bundle is built on each access, and its error keys match the names
         * LoginWelcomeFragment2Args.fromBundle looks up.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The cast lets the PairingMethod array go into putParcelableArray under the key
                // "pairingMethods".
                result.putParcelableArray("pairingMethods", this.pairingMethods as Array<out Parcelable>)
                result.putString("error_type", this.errorType)
                result.putString("error_message", this.errorMessage)
                return result
            }
    }

    companion object {
        fun actionWelcomeFragmentToLoginFragment(
            pairingMethods: Array<PairingMethod>,
            errorType: String?,
            errorMessage: String?
        ): NavDirections =
            ActionWelcomeFragmentToLoginFragment(
                pairingMethods,
                errorType,
                errorMessage
            )

        /**
         * ActionOnlyNavDirections carries only the action id, with an empty argument bundle.
         */
        fun actionWelcomeFragmentToApiUrlFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_welcomeFragment_to_apiUrlFragment)
    }
}
