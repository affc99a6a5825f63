/*
 * Builds the navigation action from the PIN dialog to the forgotten-methods screen, carrying a
 * string array and a section type. The action class and the outer constructor are private, so
 * callers get a NavDirections only through the companion factory. The factory returns the action
 * id and a Bundle that holds both values under fixed keys.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.main.menu.MenuSection
import java.io.Serializable

class PinDialogFragmentDirections private constructor() {
    private data class ActionPinDialogFragmentToForgottenMethodsFragment(
        val forgottenPinMethods: Array<String>,
        val openSectionOnSuccess: MenuSection.Type
    ) : NavDirections {
        override val actionId: Int = R.id.action_pinDialogFragment_to_forgottenMethodsFragment

        // Built anew on every access
        override val arguments: Bundle
            get() = Bundle().apply {
                putStringArray("forgottenPinMethods", this@ActionPinDialogFragmentToForgottenMethodsFragment.forgottenPinMethods)
                // The branch is chosen from the declared class, not the runtime value, so every
                // instance takes the same path. Parcelable is tried before Serializable.
                if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
                    putParcelable("openSectionOnSuccess", this@ActionPinDialogFragmentToForgottenMethodsFragment.openSectionOnSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
                    putSerializable("openSectionOnSuccess", this@ActionPinDialogFragmentToForgottenMethodsFragment.openSectionOnSuccess as Serializable)
                } else {
                    // This is reached only when the type implements neither interface, and it
                    // fails on each read of arguments.
                    throw UnsupportedOperationException(MenuSection.Type::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    companion object {
        fun actionPinDialogFragmentToForgottenMethodsFragment(
            forgottenPinMethods: Array<String>,
            openSectionOnSuccess: MenuSection.Type
        ): NavDirections = ActionPinDialogFragmentToForgottenMethodsFragment(
            forgottenPinMethods,
            openSectionOnSuccess
        )
    }
}
