/*
 * Subtitle text color choices holding color resource IDs; a stored preference picks one by its
 * position, so BLACK is index 0.
 */
package cz.garrolix.androidtv.playback.subtitle

import cz.garrolix.androidtv.R

enum class SubtitleTextColor(val color: Int) {
    //@formatter:off
    BLACK(R.color.player_subtitles_text_black),
    WHITE(R.color.player_subtitles_text_white),
    RED(R.color.player_subtitles_text_red),
    YELLOW(R.color.player_subtitles_text_yellow),
    GREEN(R.color.player_subtitles_text_green),
    BLUE(R.color.player_subtitles_text_blue)
    //@formatter:on
}
