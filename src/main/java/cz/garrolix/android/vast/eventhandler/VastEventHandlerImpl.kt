package cz.garrolix.android.vast.eventhandler

import cz.garrolix.android.vast.network.VastNetworkManager

import javax.inject.Inject

import timber.log.Timber

/**
 * Sends each tracking URL as a plain GET; a non-2xx answer throws.
 */
class VastEventHandlerImpl @Inject internal constructor(
    private val vastNetworkManager: VastNetworkManager
) : VastEventHandler {

    override suspend fun sendEvent(url: String) {
        Timber.d("#VAST #EVENT $url")
        vastNetworkManager.sendEventRequest(url)
    }
}
