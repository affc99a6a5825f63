/*
 * Turns the user's stored subtitle preferences into the values the subtitle renderer asks for
 * through SubtitleStyleable. Each getter reads a numeric preference, converts it to Int and uses
 * it as an index into the matching enum's values(), so reordering enum constants changes what
 * saved settings mean, and an out-of-range value throws. The two edge getters have no preference
 * of their own and derive their result from the background choice.
 */
package cz.garrolix.androidtv.playback.subtitle

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import cz.garrolix.android.common.media.subtitles.SubtitleStyleable
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.util.PreferenceUtil2Core

import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

@Reusable
class SubtitleStyleableImpl @Inject constructor(
        @ApplicationContext private val appContext: Context,
        private val preferences: PreferenceUtil2Core
) : SubtitleStyleable {

    override fun getTextColor(): Int {
        return SubtitleTextColor.values()[preferences.subtitlesColor.toInt()].color
    }

    override fun getTextSize(): Int {
        return SubtitleTextSize.values()[preferences.subtitlesTextSize.toInt()].sizeSp
    }

    override fun getBackgroundColor(): Int {
        return SubtitleBackgroundColor.values()[preferences.subtitlesBackgroundColor.toInt()].color
    }

    override fun getPosition(): Float {
        return SubtitlePosition.values()[preferences.subtitlesPosition.toInt()].fraction
    }

    // text gets an edge only when there is no background behind it
    override fun getFontEdgeType(): Int {
        // Example: background preference 0 selects TRANSPARENT and yields 2, while preference 1
        // selects SEMI_TRANSPARENT and yields 0.
        return when(getBackgroundColor() == SubtitleBackgroundColor.TRANSPARENT.color) {
            true -> 2
            else -> 0
        }
    }

    override fun getFontEdgeColor(): Int {
        return when(getBackgroundColor() == SubtitleBackgroundColor.TRANSPARENT.color) {
            true -> ContextCompat.getColor(appContext, R.color.black)
            else -> Color.TRANSPARENT
        }
    }
}
