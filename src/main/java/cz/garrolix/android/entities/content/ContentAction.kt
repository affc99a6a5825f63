/*
 * Wraps one action on a content item. The checks test whether any argument value matches a known
 * action string.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentAction(
        val title: String?,
        val type: ActionType?,
        val arguments: List<ContentActionArgument>?,
        val validTo: Double?
) {
    fun isContinuePlaying(): Boolean {
        return isAction("continuePlaying", "continuePlayingSeries")
    }

    fun isRecordEpisode(): Boolean {
        return isAction("recordEpisode")
    }

    fun isDeleteRecording(): Boolean {
        return isAction("deleteRecording", "deleteEpisodeRecording")
    }

    fun isNotify(): Boolean {
        return isAction("notify")
    }

    /**
     * Argument names are ignored. A null argument list gives false, and a null value never
     * matches.
     */
    private fun isAction(vararg value: String): Boolean {
        return arguments?.any { argument -> value.any { it == argument.value } } ?: false
    }
}
