/*
 * One calendar cell: its page, its date, and flags for today, availability and selection.
 */
package cz.garrolix.android.entities.epg

import org.joda.time.DateTime

data class EpgCalendarDay(val pageIndex: Int, val day: DateTime, val
                          isToday: Boolean, val isAvailable: Boolean, val isSelected: Boolean = false)
