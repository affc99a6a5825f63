/*
 * Builds the navigation action from the forgotten-PIN method list to the method info screen. The
 * companion function wraps its three values in a private NavDirections. That object's actionId
 * names the navigation graph action, and its arguments getter packs the values into a new Bundle
 * on every read. The Bundle keys are "forgottenPinResponse", "openSectionOnSuccess" and
 * "selectedForgottenPinMethod", the names under which the destination receives the values.
 */
package cz.garrolix.androidtv.profile.forgotten_methods.select

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cz.garrolix.android.entities.profile.ForgottenPinMethod
import cz.garrolix.android.entities.profile.ForgottenPinResponse
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.main.menu.MenuSection
import java.io.Serializable

/**
 * Directions from the forgotten-PIN method list. Only the companion factory builds them.
 */
class ForgottenMethodsFragmentDirections private constructor() {
  /**
   * As a data class, it compares equal to any other action that holds the same three values.
   */
  private data class ActionForgottenMethodsFragmentToForgottenMethodInfoFragment(
    val forgottenPinResponse: ForgottenPinResponse?,
    val openSectionOnSuccess: MenuSection.Type,
    val selectedForgottenPinMethod: ForgottenPinMethod
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_forgottenMethodsFragment_to_forgottenMethodInfoFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val __result = Bundle()
        // The response may be null (the password method has none yet); the key is still written.
        if (Parcelable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
          // The nullable cast lets a null response be stored as a null entry under its key rather
          // than failing.
          __result.putParcelable("forgottenPinResponse", this.forgottenPinResponse as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ForgottenPinResponse::class.java)) {
          __result.putSerializable("forgottenPinResponse", this.forgottenPinResponse as
              Serializable?)
        }
        // The response block above has no else, so a type that is neither Parcelable nor
        // Serializable would write nothing for it. The two required values below throw
        // UnsupportedOperationException in that case instead.
        if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
          __result.putParcelable("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
          __result.putSerializable("openSectionOnSuccess", this.openSectionOnSuccess as Serializable)
        } else {
          throw UnsupportedOperationException(MenuSection.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The method value is non-nullable, so the non-null casts below hold for any instance
        // passed in.
        if (Parcelable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
          __result.putParcelable("selectedForgottenPinMethod", this.selectedForgottenPinMethod as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ForgottenPinMethod::class.java)) {
          __result.putSerializable("selectedForgottenPinMethod", this.selectedForgottenPinMethod as
              Serializable)
        } else {
          throw UnsupportedOperationException(ForgottenPinMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }
  }

  companion object {
    /**
     * The response parameter is nullable and has no default, so a caller with no server answer
     * must pass null explicitly.
     */
    fun actionForgottenMethodsFragmentToForgottenMethodInfoFragment(
      forgottenPinResponse: ForgottenPinResponse?,
      openSectionOnSuccess: MenuSection.Type,
      selectedForgottenPinMethod: ForgottenPinMethod
    ): NavDirections = ActionForgottenMethodsFragmentToForgottenMethodInfoFragment(
        forgottenPinResponse, openSectionOnSuccess, selectedForgottenPinMethod)
  }
}
