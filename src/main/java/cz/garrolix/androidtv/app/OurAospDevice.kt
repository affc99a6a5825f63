/*
 * Turns on temperature reporting, system permissions, remote help screens, the settings card,
 * density change and usesMtvUpdater for these AOSP boxes. Because hasSystemPermissions is true,
 * canReadCpuUsage holds on any release.
 */
package cz.garrolix.androidtv.app

/**
 * Android boxes that we deliver.
 */
abstract class OurAospDevice : AospDevice() {
	override val collectorIncludeTemperature = true

	override val displayRemoteHelpOnFirstRun = true

	override val displaySystemSettingsCard = true

	override val hasRemoteControlHelpScreen = true

	override val hasSystemPermissions = true

	override val needsDensityChange = true

	override val usesMtvUpdater = true
}
