/*
 * Names the nine settings categories as fixed enum constants.
 */
package cz.garrolix.androidtv.settings.data.ids

enum class SettingsCategoryId {
    ACCOUNT,
    DEVICE,
    APPLICATION_SETTINGS,
    VIDEO_AUDIO,
    SUBTITLES,
    SORT_CHANNELS,
    REPORT_PROBLEM,
    DEBUG,
    RESTART,
}
