/*
 * Parses a line-based text format into a TimedData holding a start time, a refresh interval and
 * timed entries. A #START line may only be the first line. Each #DATA line opens a new entry,
 * either a thumbnail or an ad. Plain lines after it carry comma-separated NAME="value" attributes
 * for that entry. Each entry is held in currentEntry until the next #DATA line or the end of the
 * input, and is then stored under its start and type. parseAttribute reads one attribute at a time
 * and returns the rest of the line for the next call.
 */
package cz.garrolix.android.entities.parser

import cz.garrolix.android.entities.timeddata.TimedData
import cz.garrolix.android.entities.timeddata.TimedDataAd
import cz.garrolix.android.entities.timeddata.TimedDataEntry
import cz.garrolix.android.entities.timeddata.TimedDataKey
import cz.garrolix.android.entities.timeddata.TimedDataThumbnail

class TimedDataParser {
    /**
     * Extends Throwable directly, so callers that catch only Exception will not catch it.
     */
    class ParseException(msg: String) : Throwable(msg)

    companion object {

        /**
         * One parsed attribute, plus the unread rest of the line in nextString; nextString is null
         * once the line is finished.
         */
        class EntryAttribute(val nextString: String?, val name: String, val value: String)

        @JvmStatic
        fun parse(input: String): TimedData {
            val timedData = TimedData()
            var currentEntry: TimedDataEntry? = null

            /**
             * Line indices count empty lines too, so a blank first line makes a later #START line
             * fail the index check.
             */
            input.lines().forEachIndexed { index, line ->
                run {
                    if (line.isEmpty()) {
                        return@run
                    }
                    if (line.startsWith("#START")) {
                        if (index != 0) {
                            throw ParseException("#START line must be first")
                        }
                        // Splitting on colons means no field may contain a colon; "#START:12.5:30"
                        // gives startTime 12.5 and refreshInterval 30, and unparseable numbers
                        // become null.
                        val split = line.split(Regex(":"))
                        if (split.count() != 3) {
                            throw ParseException("#START line does not have correct format")
                        }
                        timedData.startTime = split[1].toDoubleOrNull()
                        timedData.refreshInterval = split[2].toIntOrNull()
                    } else if (line.startsWith("#DATA")) {
                        if (index == 0) {
                            throw ParseException("#DATA line can't be first")
                        }
                        // The previous entry is complete only when a new #DATA line begins, so it
                        // is stored here.
                        currentEntry?.let {
                            timedData.entries[TimedDataKey(it.start, it.type)] = it
                            currentEntry = null
                        }
                        val split = line.split(Regex(":"))
                        if (split.count() != 4) {
                            throw ParseException("#DATA line does not have correct format")
                        }
                        val start = split[1].toDouble()
                        val end = split[2].toDoubleOrNull()
                        val type = split[3]
                        // For any other type currentEntry stays null, so attribute lines that
                        // follow throw the no-entry ParseException.
                        if (type == "thumbnail") {
                            currentEntry = TimedDataThumbnail(start, TimedDataEntry.Type.THUMBNAIL)
                        } else if (type == "ad") {
                            currentEntry = TimedDataAd(start, TimedDataEntry.Type.AD)
                        }
                        currentEntry?.end = end
                    } else {
                        if (index == 0) {
                            throw ParseException("Attribute line can't be first")
                        }
                        if (currentEntry == null) {
                            throw ParseException("There is no TimeDataEntry to set attributes to")
                        }
                        val attributes = mutableListOf<EntryAttribute>()
                        // The placeholder only seeds the loop with the whole line and is never
                        // added; each call consumes one attribute and returns the rest.
                        var attribute = EntryAttribute(line, "", "")
                        while (attribute.nextString != null) {
                            attribute = parseAttribute(attribute.nextString!!)
                            attributes.add(attribute)
                        }

                        // Attributes of ad entries are still parsed, so syntax errors throw, but
                        // their values are discarded. Unknown names are ignored, and non-integer
                        // X, Y, WIDTH and HEIGHT values become null.
                        attributes.forEach { attribute ->
                            when (currentEntry!!.type) {
                                TimedDataEntry.Type.THUMBNAIL -> {
                                    (currentEntry as TimedDataThumbnail).let { thumbnail ->
                                        when (attribute.name) {
                                            "URL" -> thumbnail.url = attribute.value
                                            "X" -> thumbnail.x = attribute.value.toIntOrNull()
                                            "Y" -> thumbnail.y = attribute.value.toIntOrNull()
                                            "WIDTH" -> thumbnail.width = attribute.value.toIntOrNull()
                                            "HEIGHT" -> thumbnail.height = attribute.value.toIntOrNull()
                                            "FORMAT" -> thumbnail.format = TimedDataThumbnail.parseFormat(attribute.value)
                                        }
                                    }
                                }
                                else -> {
                                    // Only thumbnails have attributes to read.
                                }
                            }
                        }
                    }
                }
            }
            /**
             * The last entry has no #DATA line after it, so it is stored here.
             */
            currentEntry?.let {
                timedData.entries[TimedDataKey(it.start, it.type)] = it
            }
            return timedData
        }

        @JvmStatic
        private fun parseAttribute(linePart: String): EntryAttribute {
            // Names allow letters, underscore and the digits 1 to 9, but not 0.
            val regex = Regex("^([a-zA-Z1-9_]+)=\"")
            var i: Int

            var attributeName = ""
            var attributeRawValue = ""
            var nextString: String? = null

            regex.find(linePart)?.groupValues?.let {
                if (it.count() != 2) {
                    throw ParseException("Attribute name is invalid or missing")
                }
                attributeName = it[1]
                // Skips the name plus the two characters =" so that the scan starts at the first
                // character of the value.
                attributeRawValue = linePart.substring(attributeName.length + 2)
            } ?: throw ParseException("Attribute name is invalid or missing")

            val value = java.lang.StringBuilder()
            i = 0
            while (i < attributeRawValue.length) {
                val char = attributeRawValue[i]
                // Only \" and \\ are accepted escapes, and a backslash at the very end throws.
                if (char == '\\') {
                    i++
                    if (i == attributeRawValue.count()) {
                        throw ParseException("Attribute value not ended properly")
                    }
                    when (attributeRawValue[i]) {
                        '"' -> value.append('"')
                        '\\' -> value.append('\\')
                        else -> throw ParseException("Attribute value - only \\ and \" may be escaped")
                    }
                } else if (char == '"') {
                    // For the line URL="a\"b",X="5", the first call yields a"b and leaves X="5";
                    // the second call ends on the final quote and sets i to -1.
                    if (i == attributeRawValue.count() - 1) { // last char
                        i = -1
                        break
                    }
                    i++
                    if (attributeRawValue[i] != ',') {
                        throw ParseException("Attributes - attributes are not correctly separated by a comma (,)")
                    }
                    i++
                    if (i == attributeRawValue.count() - 1) { // last char
                        throw ParseException("Attributes - there is no attribute after comma")
                    }
                    break
                } else {
                    value.append(attributeRawValue[i])
                }
                i++
            }

            // If the scan reaches the end without a closing quote, nextString becomes empty and
            // the next call fails the name regex.
            if (i != -1) {
                nextString = attributeRawValue.substring(i)
            }

            return EntryAttribute(nextString, attributeName, value.toString())
        }
    }
}
