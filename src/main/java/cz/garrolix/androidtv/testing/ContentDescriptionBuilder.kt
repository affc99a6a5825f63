/*
 * Collects key/value pairs in the order they are added and joins them into one string, which can
 * be set as a view's content description. For example, add(ContentDescription.ID,
 * 5).add(ContentDescription.IS_PLAYING, true) builds "id$5|is_playing$true". Repeated keys are
 * kept as separate entries.
 */
package cz.garrolix.androidtv.testing

import android.view.View
import org.joda.time.DateTime

class ContentDescriptionBuilder {

    companion object {
        private const val DATETIME_FORMAT = "d.M.yyyy HH-mm"
        const val DATE_FORMAT = "d.M.yyyy"

        private const val PARAM_DELIMITER = "|"
        private const val KEY_VALUE_DELIMITER = "$"
    }

    private data class Param(val k: String, val v: String) {
        override fun toString(): String = "$k$KEY_VALUE_DELIMITER$v"
    }

    private val params = mutableListOf<Param>()

    /**
     * A DateTime becomes day.month.year and hours-minutes, with no zero padding on day or month. A
     * null value becomes the text "null".
     */
    private fun convertValue(value: Any?) =
            if (value is DateTime) value.toString(DATETIME_FORMAT) else "$value"

    fun add(key: Any, value: Any?): ContentDescriptionBuilder {
        params.add(Param("$key", convertValue(value)))
        return this
    }

    fun add(keyValuePairList: List<Pair<Any, Any?>>) = apply {
        keyValuePairList.forEach { add(it.first, it.second) }
    }

    /**
     * build does not clear params, so a reused builder keeps every earlier pair.
     */
    fun build() = params.joinToString(separator = PARAM_DELIMITER)

    fun buildTo(view: View) {
        view.contentDescription = build()
    }

}
