package cz.garrolix.android.vast.eventhandler

import javax.inject.Inject

import timber.log.Timber

/**
 * Used with a custom ad definition, whose ads have no real tracking URLs: events are only logged.
 */
class VastEventHandlerFakeImpl @Inject constructor() : VastEventHandler {

    override suspend fun sendEvent(url: String) {
        Timber.d("#VAST #EVENT (fake) $url")
    }
}
