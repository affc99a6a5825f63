/*
 * Checks the application context's package manager for the Fire TV hardware feature;
 * AndroidDeviceDynamicInfo reads the result.
 */
package cz.garrolix.androidtv.app

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class FireTvChecker @Inject constructor(
	@ApplicationContext private val context: Context,
) {

	fun isFireTv() = context.packageManager.hasSystemFeature(FIRE_TV_AMAZON_SYSTEM_FEATURE)

	companion object {

		private const val FIRE_TV_AMAZON_SYSTEM_FEATURE = "amazon.hardware.fire_tv"
	}
}
