/*
 * Base for AOSP devices that update through the wrapper, offer PIN login, keep the old login and
 * ignore back on the update-required screen.
 */
package cz.garrolix.androidtv.app

abstract class AospDevice : AndroidDevice() {

	override val updateMethod = UpdateMethod.WRAPPER

	override val supportsPinLogin = true

	override val newLogin = false

	override val updateRequiredBackButtonBehavior = BackButtonBehavior.NOTHING

	override val focusNumericKeyboardCenter = false
}
