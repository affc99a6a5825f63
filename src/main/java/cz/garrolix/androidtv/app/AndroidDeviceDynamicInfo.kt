package cz.garrolix.androidtv.app

import javax.inject.Inject

/**
 * Device information determined at runtime, in addition to [AndroidDevice].
 */
class AndroidDeviceDynamicInfo @Inject constructor(
	fireTvChecker: FireTvChecker,
) {

	/**
	 * Whether the app runs on an Amazon Fire TV device.
	 */
	private val isFireTv = fireTvChecker.isFireTv()

	/**
	 * Whether the video screen should have big left margins (from phone channel list).
	 */
	val hasLocalChannelListBigLeftMargins: Boolean = isFireTv

	/**
	 * Hidden on Fire TV.
	 */
	val isLoginIntroUrlVisible: Boolean = !isFireTv

	/**
	 * Hidden on Fire TV.
	 */
	val isQrCodeVisible: Boolean = !isFireTv

	/**
	 * PiP is disabled on Fire TV.
	 */
	val isPipDisabled = isFireTv
}
