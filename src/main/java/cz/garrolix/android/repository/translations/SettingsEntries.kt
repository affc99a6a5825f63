@file:JvmName("SettingsEntries")

package cz.garrolix.android.repository.translations

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation

/**
 * Labels of the settings pickers. Each list is parallel to its values array in the resources
 * (R.array.pref_*_entry_values): the label at an index names the value at the same index.
 */

/**
 * Values: HEVC, H264.
 */
fun getVideoFormatEntries(): List<Translation> = listOf(
    Translation.HEVC_H265_CODEC,
    Translation.H264
)

/**
 * Values: never ("null"), then hours 1, 2, 4 and 8.
 */
fun getAutoStopEntries(stringProvider: StringProvider): List<String> =
    listOf(stringProvider.translate(Translation.NEVER)) +
        AUTO_STOP_HOURS.map { hours -> stringProvider.translate(Translation.HOURS_PLURAL, hours) }

private val AUTO_STOP_HOURS = listOf(1, 2, 4, 8)

/**
 * Values: default (the app language), org (the original track), cs, sk, en, pl, hu, es.
 */
fun getAudioLanguageEntries(): List<Translation> = listOf(
    Translation.DEFAULT,
    Translation.ORIGINAL,
    Translation.CZECH,
    Translation.SLOVAK,
    Translation.ENGLISH,
    Translation.POLISH,
    Translation.HUNGARIAN,
    Translation.SPANISH
)

/**
 * Values: the indices of SubtitleTextSize (small, medium, large, XXL).
 */
fun getSubtitleTextSizeEntries(): List<Translation> = listOf(
    Translation.SMALL,
    Translation.MEDIUM,
    Translation.BIG,
    Translation.XXL
)

/**
 * Values: the indices of SubtitleTextColor.
 */
fun getSubtitleTextColorEntries(): List<Translation> = listOf(
    Translation.BLACK,
    Translation.WHITE,
    Translation.RED,
    Translation.YELLOW,
    Translation.GREEN,
    Translation.BLUE
)

/**
 * Values: the indices of SubtitleBackgroundColor.
 */
fun getSubtitleBackgroundColorEntries(): List<Translation> = listOf(
    Translation.TRANSPARENT,
    Translation.SEMITRANSPARENT,
    Translation.BLACK,
    Translation.WHITE
)

/**
 * Values: the indices of SubtitlePosition.
 */
fun getSubtitleTextPositionEntries(): List<Translation> = listOf(
    Translation.TOP,
    Translation.MIDDLE,
    Translation.BOTTOM_UP,
    Translation.BOTTOM_CENTER,
    Translation.BOTTOM_DOWN
)
