/*
 * Customizations that DeviceCustomizationInfo switches on to choose box init behavior.
 */
package cz.garrolix.androidtv.app

enum class Customization {

	SLEDOVANI_TV,

	RVR_TV,
}
