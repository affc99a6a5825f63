package cz.garrolix.androidtv.app

import android.os.Build

/**
 * Base set of per-device capability flags. Subclasses override only what differs. The defaults
 * here describe a device with none of the optional features.
 */
abstract class AndroidDevice {

	abstract val updateMethod: UpdateMethod

	open val requiresManualFirmwareCheck = false

	/**
	 * Needed for CPU usage reporting on Android >= 8.0.
	 */
	open val hasSystemPermissions = false

	/**
	 * Whether device can read CPU usage.
	 */
	open val canReadCpuUsage: Boolean
		get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || hasSystemPermissions

	open val collectorIncludeTemperature = false

	open val usesRecommendationService = false

	open val usesMtvUpdater = false

	open val routerType: String? = null

	protected open val deviceRecommendationSupportType: RecommendationSupportType =
		RecommendationSupportType.NONE

	/**
	 * Public read-only view of the value. Subclasses change it only by overriding the protected
	 * deviceRecommendationSupportType.
	 */
	val recommendationSupportType: RecommendationSupportType
		get() = deviceRecommendationSupportType

	/**
	 * Whether device has launcher recommendations.
	 */
	open val hasLauncherRecommendations = false

	open val hasHevcAdaptive = true

	open val includeSdmcBtRemotePairingInfo = false

	open val needsDensityChange = false

	/**
	 * Whether the PIN login method should be displayed in the menu.
	 */
	open val supportsPinLogin = false

	/**
	 * Whether the Web login method should be displayed in the menu.
	 */
	open val supportsWebLogin = false

	/**
	 * Whether the new login is used.
	 */
	abstract val newLogin: Boolean

	/**
	 * Whether the remote control help should be displayed on first run.
	 */
	open val displayRemoteHelpOnFirstRun = false

	/**
	 * Specifies behavior for the back button on the update required screen.
	 */
	abstract val updateRequiredBackButtonBehavior: BackButtonBehavior

	/**
	 * Specifies behavior for the back button on the login progress screen.
	 */
	val boxLoginProgressBackButtonBehavior: BackButtonBehavior
		get() = updateRequiredBackButtonBehavior

	/**
	 * Whether to display Remote control help screen in Settings.
	 */
	open val hasRemoteControlHelpScreen = false

	/**
	 * Device type identifier string; every concrete device must supply one.
	 */
	abstract val deviceType: String

	open val displaySystemSettingsCard = false

	open val extraRecordKeyCode: Int? = null

	/**
	 * Whether a workaround for the fullscreen numeric keyboard dialog is needed.
	 */
	open val needsFullscreenDialogWorkaround = false

	open val focusNumericKeyboardCenter = true
}
