package cz.garrolix.android.vast.provider

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Provides information needed about skippable ads
 */
private data class SkippabilityData(
    val skipTo: DateTime?,
    val playTo: DateTime?,
    val skippableInfo: String,
    val skipOffset: Duration?
)
