/*
 * Sealed result of creating a FrameworkMediaDrm: either the instance, or the
 * UnsupportedDrmException explaining why the device cannot provide it.
 */
package cz.garrolix.android.exoplayer.drm

import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException

sealed class FrameworkMediaDrmWrapper {
	data class Success(
		val frameworkMediaDrm: FrameworkMediaDrm
	) : FrameworkMediaDrmWrapper()

	data class UnsupportedDrm(
		val unsupportedDrmException: UnsupportedDrmException
	) : FrameworkMediaDrmWrapper()
}
