/*
 * Subtitle background choices, each holding a color resource ID; constant order matters because
 * stored preferences index into it.
 */
package cz.garrolix.androidtv.playback.subtitle

import cz.garrolix.androidtv.R

enum class SubtitleBackgroundColor(val color: Int) {
    TRANSPARENT(R.color.player_subtitles_background_transparent),
    SEMI_TRANSPARENT(R.color.player_subtitles_background_semi_transparent),
    BLACK(R.color.player_subtitles_background_black),
    WHITE(R.color.player_subtitles_background_white)
    //@formatter:on
}
