/*
 * Android box 4 variant of OurAospDevice, reported under its own device type.
 */
package cz.garrolix.androidtv.app

class AospBox4Device : OurAospDevice() {

	override val deviceType = "androidbox4"
}
