/*
 * A time span whose start may not be after its end; equal times are allowed.
 */
package cz.garrolix.androidtv.epg.cache.data

import cz.garrolix.android.common.extensions.isEqualOrBefore
import org.joda.time.DateTime

data class CacheRangeX(
    var start: DateTime,
    var end: DateTime
){
    /**
     * Runs only at construction, so later assignments to start or end are not checked.
     */
    init {
        require(start.isEqualOrBefore(end)) { "Start range can't be after end range ($this)" }
    }
}
