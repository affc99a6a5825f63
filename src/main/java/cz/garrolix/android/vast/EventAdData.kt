/*
 * Holds an event's ads both as the fetched list and as a map keyed by start time.
 */
package cz.garrolix.android.vast

import cz.garrolix.android.vast.model.VastAd

import java.util.TreeMap

import org.joda.time.DateTime

internal data class EventAdData(val adList: List<VastAd>, val adMap: TreeMap<DateTime, VastAd>)
