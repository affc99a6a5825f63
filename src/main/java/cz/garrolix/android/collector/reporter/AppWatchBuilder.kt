/*
 * Turns playback reporter inputs into one AppWatch record. Enum values go through
 * Util.changeToLowerString, the report reason is rewritten in camelCase, and the kind of playback
 * info sets the content type and the channel event fields. createAppWatch is the only public entry
 * point, and the private helpers only map types and strings.
 */
package cz.garrolix.android.collector.reporter

import cz.garrolix.android.collector.model.flowType.AppWatch
import cz.garrolix.android.collector.reporter.PlaybackReporter.Action
import cz.garrolix.android.collector.reporter.PlaybackReporter.Mode
import cz.garrolix.android.collector.reporter.PlaybackReporter.ReportReason
import cz.garrolix.android.collector.reporter.PlaybackReporter.Type
import cz.garrolix.android.collector.util.Util
import java.util.Locale
import javax.inject.Inject

class AppWatchBuilder @Inject constructor() {

    fun createAppWatch(
            action: Action?,
            mode: Mode?,
            reason: ReportReason?,
            playbackInfo: ReporterPlaybackInfo,
            duration: Long?,
            position: Long,
            audioTrack: String?
    ): AppWatch {
        // Stays null for Vod, so channelEvent and channelEventStart are left null for on-demand
        // content.
        val broadcast = playbackInfo as? ReporterPlaybackInfo.Broadcast
        return AppWatch(
                action = Util.changeToLowerString(action),
                mode = Util.changeToLowerString(mode),
                duration = duration,
                reportReason = reason.toString().toCamelCase(),
                type = Util.changeToLowerString(getType(playbackInfo)),
                content = playbackInfo.contentId!!,
                channelEvent = broadcast?.eventId,
                channelEventStart = broadcast?.eventStartMs,
                position = position,
                audioLanguage = audioTrack
        )
    }

    private fun getType(playbackInfo: ReporterPlaybackInfo): Type {
        // The when has no else branch, so adding a ReporterPlaybackInfo subtype fails to compile
        // until it is mapped here.
        return when (playbackInfo) {
            is ReporterPlaybackInfo.Vod -> Type.VOD
            is ReporterPlaybackInfo.Broadcast -> Type.CHANNEL
        }
    }

    // e.g. "USER_ACTION" -> "userAction"
    private fun String.toCamelCase(): String {
        val words = this.split('_').mapIndexed { index, word -> word.beginWithUpperCase(index == 0) }
        return words.joinToString("")
    }

    private fun String.beginWithUpperCase(first: Boolean): String {
        return when (this.length) {
            0 -> ""
            // A one-letter word is lowercased even when it is not the first word, so "PLAY_A"
            // becomes "playa", not "playA".
            1 -> this.lowercase(Locale.ROOT)
            else -> (if (first) this[0].lowercaseChar() else this[0].uppercaseChar()).toString() + this.substring(1).lowercase(Locale.ROOT)
        }
    }

}
