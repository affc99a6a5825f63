/*
 * Implements MediaDrmCallback by passing provisioning and key requests to an HttpMediaDrmCallback
 * bound to one license URL.
 */
package cz.garrolix.android.exoplayer.drm

import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.UUID

/**
 * Dagger supplies the HTTP data source factory, and the caller supplies the license URL through
 * the assisted factory.
 */
class MediaDrmCustomCallback @AssistedInject constructor(
	httpDataSourceFactory: DefaultHttpDataSource.Factory,
	@Assisted licenseUrl: String
) : MediaDrmCallback {

	/**
	 * Passing true makes key requests always use licenseUrl, even when the DRM request carries its
	 * own license URL.
	 */
	val callback = HttpMediaDrmCallback(licenseUrl, true, httpDataSourceFactory)

	override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
		return callback.executeProvisionRequest(uuid, request)
	}

	override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
		return callback.executeKeyRequest(uuid, request)
	}
}
