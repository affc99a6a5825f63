/*
 * Maps raw view names to enum constants, with UNKNOWN__ catching any string outside the known set.
 */
package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.EnumType

enum class ViewEnum(val rawValue: String) {
    CATALOG("CATALOG"),
    CATEGORY("CATEGORY"),
    ITEM("ITEM"),
    EPISODE("EPISODE"),
    SERIES("SERIES"),
    UNDEFINED("UNDEFINED"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__")
;

    companion object {
        /**
         * Both this type and knownValues list only the six real values and leave out UNKNOWN__.
         */
        val type: EnumType = EnumType("ViewEnum", listOf("CATALOG", "CATEGORY", "ITEM", "EPISODE", "SERIES", "UNDEFINED"))
        /**
         * Scans every constant by rawValue, so "SERIES" gives SERIES while an unlisted name such
         * as "MOVIE" gives UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        fun knownValues(): Array<ViewEnum> = arrayOf(
            CATALOG,
            CATEGORY,
            ITEM,
            EPISODE,
            SERIES,
            UNDEFINED,
        )
    }
}
