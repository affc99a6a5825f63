package cz.garrolix.androidtv.app

import android.os.Build

import cz.garrolix.androidtv.BuildConfig

/**
 * The device the app runs on, chosen once from the build platform flavor and the hardware.
 */
object ThisDevice {

	private val device: AndroidDevice by lazy {
		when {
			BuildConfig.FLAVOR_platform == Constants.BOX4_AOSP_PLATFORM_FLAVOR -> AospBox4Device()
			Build.PRODUCT == Constants.BOX4_ATV_PRODUCT_NAME -> AtvBox4Device()
			AminoAmigo7xBox.isThisDevice() -> AminoAmigo7xBox()
			else -> AndroidTvDevice()
		}
	}

	@JvmStatic
	fun Device(): AndroidDevice = device
}

/**
 * Same as [ThisDevice.Device].
 */
fun Device(): AndroidDevice = ThisDevice.Device()

/**
 * The customization of this build, from its customization id (e.g. "sledovaniTv" gives
 * SLEDOVANI_TV); null when the build is none of them.
 */
val THIS_CUSTOMIZATION: Customization? = Customization.values().firstOrNull {
	it.name.replace("_", "").equals(BuildConfig.CUSTOMIZATION_ID, ignoreCase = true)
}

val THIS_DEVICE_CUSTOMIZATION_INFO = DeviceCustomizationInfo()
