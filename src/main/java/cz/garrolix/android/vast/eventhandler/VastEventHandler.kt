package cz.garrolix.android.vast.eventhandler

/**
 * Delivers VAST tracking URLs.
 */
interface VastEventHandler {

    /**
     * Throws when the event could not be delivered.
     */
    suspend fun sendEvent(url: String)
}
