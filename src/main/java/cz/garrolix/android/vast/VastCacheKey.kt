/*
 * Cache key for an event's ads: the event id together with its VAST URL.
 */
package cz.garrolix.android.vast

internal data class VastCacheKey(val eventId: String, val vastUrl: String)
