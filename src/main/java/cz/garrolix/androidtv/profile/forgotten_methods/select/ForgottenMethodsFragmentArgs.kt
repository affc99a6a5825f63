/*
 * Converts the two required arguments of the forgotten-PIN method list between this data class and
 * the two carriers that navigation uses, a Bundle and a SavedStateHandle. toBundle and
 * toSavedStateHandle write both values under the keys "forgottenPinMethods" and
 * "openSectionOnSuccess". fromBundle and fromSavedStateHandle read them back under the same keys,
 * so renaming a key in one of the four methods means renaming it in all of them. The writers pick
 * Parcelable, Serializable or an exception from the class of MenuSection.Type. The readers throw
 * IllegalArgumentException when either key is absent or holds null.
 */
package cz.garrolix.androidtv.profile.forgotten_methods.select

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cz.garrolix.androidtv.main.menu.MenuSection
import java.io.Serializable

/**
 * Arguments of the forgotten-PIN method list: the method names from the app config and the
 * section to open once the PIN is dealt with. Both are required.
 */
data class ForgottenMethodsFragmentArgs(
  val forgottenPinMethods: Array<String>,
  val openSectionOnSuccess: MenuSection.Type
) : NavArgs {
  /**
   * Builds a new Bundle on each call; fromBundle is its exact reverse, key for key.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putStringArray("forgottenPinMethods", this.forgottenPinMethods)
    // MenuSection.Type is an enum, so it takes the Serializable branch.
    if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.putParcelable("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.putSerializable("openSectionOnSuccess", this.openSectionOnSuccess as Serializable)
    } else {
      // Enums always implement Serializable, so this throw is reached only if MenuSection.Type
      // stops being an enum and implements neither interface.
      throw UnsupportedOperationException(MenuSection.Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toSavedStateHandle(): SavedStateHandle {
    // Writes the same two keys as toBundle, so that fromSavedStateHandle can read the values back.
    val __result = SavedStateHandle()
    __result.set("forgottenPinMethods", this.forgottenPinMethods)
    if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.set("openSectionOnSuccess", this.openSectionOnSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
      __result.set("openSectionOnSuccess", this.openSectionOnSuccess as Serializable)
    } else {
      throw UnsupportedOperationException(MenuSection.Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForgottenMethodsFragmentArgs {
      // Set before any read, so values stored in the Bundle are resolved with the class loader
      // that loaded this app's classes.
      bundle.setClassLoader(ForgottenMethodsFragmentArgs::class.java.classLoader)
      // Declared nullable because getStringArray can return null. The null check below narrows it
      // to a non-null value before the constructor call.
      val __forgottenPinMethods : Array<String>?
      if (bundle.containsKey("forgottenPinMethods")) {
        __forgottenPinMethods = bundle.getStringArray("forgottenPinMethods")
        if (__forgottenPinMethods == null) {
          throw IllegalArgumentException("Argument \"forgottenPinMethods\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default to fall back on. For example, a Bundle holding only
        // "openSectionOnSuccess" fails here, before that key is ever read.
        throw IllegalArgumentException("Required argument \"forgottenPinMethods\" is missing and does not have an android:defaultValue")
      }
      val __openSectionOnSuccess : MenuSection.Type?
      if (bundle.containsKey("openSectionOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java) ||
            Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
          // bundle.get returns an untyped value. The nullable cast keeps a stored null so the
          // check below can reject it, while a value of any other class makes the cast throw
          // ClassCastException.
          __openSectionOnSuccess = bundle.get("openSectionOnSuccess") as MenuSection.Type?
        } else {
          throw UnsupportedOperationException(MenuSection.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__openSectionOnSuccess == null) {
          throw IllegalArgumentException("Argument \"openSectionOnSuccess\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"openSectionOnSuccess\" is missing and does not have an android:defaultValue")
      }
      // Both locals are smart-cast to non-null here, because every path that left either of them
      // null has already thrown.
      return ForgottenMethodsFragmentArgs(__forgottenPinMethods, __openSectionOnSuccess)
    }

    /**
     * Follows fromBundle step for step, but reads through the SavedStateHandle's get calls and
     * sets no class loader.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ForgottenMethodsFragmentArgs {
      val __forgottenPinMethods : Array<String>?
      if (savedStateHandle.contains("forgottenPinMethods")) {
        __forgottenPinMethods = savedStateHandle["forgottenPinMethods"]
        if (__forgottenPinMethods == null) {
          throw IllegalArgumentException("Argument \"forgottenPinMethods\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"forgottenPinMethods\" is missing and does not have an android:defaultValue")
      }
      // The section is read with an explicit type argument, unlike the array above, whose type
      // comes from the declared local.
      val __openSectionOnSuccess : MenuSection.Type?
      if (savedStateHandle.contains("openSectionOnSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(MenuSection.Type::class.java) ||
            Serializable::class.java.isAssignableFrom(MenuSection.Type::class.java)) {
          __openSectionOnSuccess = savedStateHandle.get<MenuSection.Type?>("openSectionOnSuccess")
        } else {
          throw UnsupportedOperationException(MenuSection.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__openSectionOnSuccess == null) {
          throw IllegalArgumentException("Argument \"openSectionOnSuccess\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"openSectionOnSuccess\" is missing and does not have an android:defaultValue")
      }
      return ForgottenMethodsFragmentArgs(__forgottenPinMethods, __openSectionOnSuccess)
    }
  }
}
