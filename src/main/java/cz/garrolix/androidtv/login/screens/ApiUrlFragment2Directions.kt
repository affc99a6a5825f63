/*
 * Builds the navigation action from apiUrlFragment to debugConfigFragment as NavDirections with no
 * arguments, through a companion factory, because the class cannot be instantiated.
 */
package cz.garrolix.androidtv.login.screens

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.garrolix.androidtv.R

class ApiUrlFragment2Directions private constructor() {
    companion object {
        /**
         * Passes no arguments.
         */
        fun actionApiUrlFragmentToDebugConfigFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_apiUrlFragment_to_debugConfigFragment)
    }
}
