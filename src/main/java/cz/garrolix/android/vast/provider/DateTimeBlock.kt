/*
 * A file-private pair of instants marking where a time span starts and ends.
 */
package cz.garrolix.android.vast.provider

import org.joda.time.DateTime

private data class DateTimeBlock(val from: DateTime, val to: DateTime)
