/*
 * Holds one EPG time range with each channel id's programs in a sorted set, and finds the program
 * live on a channel at a given moment. convertToSortedMap builds those sets from plain lists, so
 * lookups can use floor.
 */
package cz.garrolix.androidtv.model

import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.playbase.Program
import java.util.TreeSet
import org.joda.time.DateTime

class EpgSegment(
        val range: EpgRange,
        val programMap: Map<String, TreeSet<Program>>
) {

        val startTime: DateTime
                get() = range.start

        val endTime: DateTime
                get() = range.end

        fun getCurrentProgramOnChannel(channel: Channel, broadcastTime: DateTime): Program? {
                val elements = programMap[channel.id]
                elements?.let { programs ->
                        // Latest program starting at or before the broadcast time
                        val program = programs.floor(IpProgram().apply { startTime = broadcastTime })
                        // An earlier-starting program may have already ended, so it is returned
                        // only while live at broadcastTime.
                        return if (program.isLive(broadcastTime)) program else null
                }
                return null
        }

        fun getProgramsOnChannel(channel: Channel?): TreeSet<Program> {
                // A null channel, null id or unknown id all yield a new empty set.
                return channel?.id?.let { programMap[it] } ?: TreeSet<Program>()
        }

        companion object {

                /**
                 * Every channel key is kept, and items that compare as equal collapse into one set
                 * entry.
                 */
                fun convertToSortedMap(channelToPrograms: Map<String, List<Program>>): Map<String, TreeSet<Program>> {
                        return channelToPrograms.mapValues { entry ->
                                if(entry.value != null) {
                                        TreeSet<Program>(entry.value)
                                } else TreeSet<Program>()
                        }
                }

        }
}
