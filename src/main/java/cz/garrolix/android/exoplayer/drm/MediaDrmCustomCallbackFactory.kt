package cz.garrolix.android.exoplayer.drm

import dagger.assisted.AssistedFactory

/**
 * Builds a [MediaDrmCustomCallback] bound to one license URL.
 */
@AssistedFactory
interface MediaDrmCustomCallbackFactory {
	fun create(licenseUrl: String): MediaDrmCustomCallback
}
