/*
 * Builds a DefaultDrmSessionManager whose license requests go to the given URL, getting the
 * callback from the injected factory.
 */
package cz.garrolix.android.exoplayer.drm

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager

import javax.inject.Inject

class DrmSessionManagerFactory @Inject constructor(
	private val mediaDrmCustomCallbackFactory: MediaDrmCustomCallbackFactory
) {

	fun createDrmSessionManager(licenseUrl: String): DrmSessionManager {
		val mediaDrmCallback = mediaDrmCustomCallbackFactory.create(licenseUrl)
		// Only the callback is supplied; all other builder settings keep their defaults.
		return DefaultDrmSessionManager.Builder().build(mediaDrmCallback)
	}
}
