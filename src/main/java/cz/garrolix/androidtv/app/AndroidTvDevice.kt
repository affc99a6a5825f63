/*
 * Describes an Android TV device that updates through the Play Store, uses the new login and web
 * login, has launcher recommendations, and exits the app on back.
 */
package cz.garrolix.androidtv.app

import android.os.Build

open class AndroidTvDevice : AndroidDevice() {

	override val updateMethod = UpdateMethod.PLAY_STORE

	/**
	 * API 26 (O) and above gets NEW recommendation support, and older releases get OLD.
	 */
	override val deviceRecommendationSupportType =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			RecommendationSupportType.NEW
		} else {
			RecommendationSupportType.OLD
		}

	override val hasLauncherRecommendations = true

	override val newLogin = true

	override val supportsWebLogin = true

	override val updateRequiredBackButtonBehavior = BackButtonBehavior.EXIT_APP

	override val deviceType = "androidsmarttv"
}
