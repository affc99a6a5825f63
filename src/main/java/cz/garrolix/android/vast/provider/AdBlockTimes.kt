/*
 * One merged ad block; BlockUtil takes its id, end time, skippability and tag URI from the block's
 * last ad.
 */
package cz.garrolix.android.vast.provider

import org.joda.time.DateTime

data class AdBlockTimes(
    val id: String,
    val startTime: DateTime,
    val endTime: DateTime,
    val isSkippable: Boolean,
    val vastAdTagUri: String?
)
