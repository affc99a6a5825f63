/*
 * Subtitle size choices; each holds a dimension resource ID and is picked by its position from
 * stored preferences.
 */
package cz.garrolix.androidtv.playback.subtitle

import cz.garrolix.androidtv.R

enum class SubtitleTextSize(val sizeSp: Int) {
    SMALL(R.dimen.player_subtitles_small),
    MEDIUM(R.dimen.player_subtitles_medium),
    LARGE(R.dimen.player_subtitles_large),
    XXL(R.dimen.player_subtitles_xxl)
    //@formatter:on
}
