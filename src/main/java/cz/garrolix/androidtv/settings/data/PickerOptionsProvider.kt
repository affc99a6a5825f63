/*
 * Builds the option lists for the settings picker dialog, one list per settings action. getOptions
 * routes an action id to a builder. Each builder reads the stored value and gathers display labels
 * and matching stored keys from translations, app config or string-array resources. It passes all
 * three to getPickerOptions, which marks the option whose key equals the stored value as selected.
 * Only the video quality list loads data through a suspending repository call, which is why
 * getOptions suspends.
 */
package cz.garrolix.androidtv.settings.data

import android.content.Context
import androidx.annotation.ArrayRes
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.StreamQuality
import cz.garrolix.android.repository.SettingsRepository
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.android.repository.translations.getAudioLanguageEntries
import cz.garrolix.android.repository.translations.getAutoStopEntries
import cz.garrolix.android.repository.translations.getSubtitleBackgroundColorEntries
import cz.garrolix.android.repository.translations.getSubtitleTextColorEntries
import cz.garrolix.android.repository.translations.getSubtitleTextPositionEntries
import cz.garrolix.android.repository.translations.getSubtitleTextSizeEntries
import cz.garrolix.android.repository.translations.getVideoFormatEntries
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.GeneralQuestionDialogOption
import cz.garrolix.androidtv.settings.data.ids.SettingsActionId
import cz.garrolix.androidtv.util.PreferenceUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import timber.log.Timber

class PickerOptionsProvider @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val preferenceUtil2: PreferenceUtil2,
    private val appUpdateCheckUtil: AppUpdateCheckUtil,
    private val stringProvider: StringProvider,
    private val settingsRepository: SettingsRepository
) {
    /**
     * Any action without a branch here, including ones that have no picker, gets an empty list
     * rather than an error.
     */
    suspend fun getOptions(action: SettingsActionId): List<GeneralQuestionDialogOption> {
        return when (action) {
            SettingsActionId.LANGUAGE -> getPickerOptionsLanguage()
            SettingsActionId.VIDEO_QUALITY -> getPickerOptionsVideoQuality()
            SettingsActionId.VIDEO_FORMAT -> getPickerOptionsVideoFormat()
            SettingsActionId.AUTOSTOP_PLAYBACK -> getPickerOptionsAutoStopPlayback()
            SettingsActionId.DEFAULT_AUDIO_LANGUAGE -> getPickerOptionsAudioLanguage()
            SettingsActionId.TEXT_SIZE -> getPickerOptionsTextSize()
            SettingsActionId.TEXT_COLOR -> getPickerOptionsTextColor()
            SettingsActionId.BACKGROUND_COLOR -> getPickerOptionsBackgroundColor()
            SettingsActionId.SUBTITLE_POSITION -> getPickerOptionsSubtitlePosition()
            SettingsActionId.DEBUG_COLLECTOR_REPORT_PERIOD -> getPickerOptionsCollectorReportPeriod()
            SettingsActionId.DEBUG_COLLECTOR_PLAYBACK_TIMEOUT -> getPickerOptionsCollectorPlaybackTimeout()
            else -> emptyList()
        }
    }

    private fun getPickerOptionsLanguage(): List<GeneralQuestionDialogOption> {
        val selectedValue = preferenceUtil2.language
        // When the app config is null, both labels and keys are empty and the picker has no
        // options; labels and keys come from two calls and are paired purely by index.
        val entries = appUpdateCheckUtil.getAppConfig()?.getLanguageSettingsEntries(stringProvider) ?: emptyList()
        val entryValues = appUpdateCheckUtil.getAppConfig()?.getLanguageSettingsEntryValues() ?: emptyList()
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    /**
     * Turns every failure except cancellation into an empty list, so a failed load shows an empty
     * picker.
     */
    private suspend fun getPickerOptionsVideoQuality(): List<GeneralQuestionDialogOption> {
        return try {
            // The Rx result of the repository is awaited on the IO dispatcher, and the filtering
            // and list building below run back on the caller's dispatcher.
            val streamQualities = withContext(Dispatchers.IO) {
                // Only allowed qualities are kept, and the extra entry with id "10000" is always
                // appended last, so a successful load has at least one option.
                settingsRepository.getStreamQualities().await()
            }.filter { streamQuality ->
                streamQuality.isAllowed
            }.plus(
                StreamQuality(
                    "10000",
                    stringProvider.translate(Translation.NO_LIMIT),
                    true
                )
            )

            // Ids become the keys compared with the stored stream quality, and names become the
            // labels shown.
            val ids = streamQualities.map { it.id }
            val names = streamQualities.map { it.name }
            getPickerOptions(
                selectedValue = PreferenceUtil.getStreamQuality(appContext),
                values = names,
                keys = ids
            )
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation working; swallowing it here would return an
            // empty list from a cancelled scope.
            if (e is CancellationException) throw e
            Timber.w(e, "Failed to load stream qualities")
            emptyList()
        }
    }

    private fun getPickerOptionsVideoFormat(): List<GeneralQuestionDialogOption> {
        val selectedValue = PreferenceUtil.getVideoFormat(appContext)
        // Labels are translated in the order of the entry list and matched to the resource values
        // by position, so both must list options in the same order.
        val entries = getVideoFormatEntries().map(stringProvider::translate)
        val entryValues = getResourceEntryValues(R.array.pref_video_format_entry_values)
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    private fun getPickerOptionsAutoStopPlayback(): List<GeneralQuestionDialogOption> {
        // Selection is exact string equality with the resource values, so the stored hours must be
        // spelled the same way as in the array.
        val selectedValue = preferenceUtil2.autostopPlaybackHoursString
        val entries = getAutoStopEntries(stringProvider)
        val entryValues = getResourceEntryValues(R.array.pref_autostop_playback_entry_values)
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    private fun getPickerOptionsAudioLanguage(): List<GeneralQuestionDialogOption> {
        val selectedValue = preferenceUtil2.audioLanguage
        val entries = getAudioLanguageEntries().map(stringProvider::translate)
        val entryValues = getResourceEntryValues(R.array.pref_audio_language_entry_values)
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    private fun getPickerOptionsTextSize(): List<GeneralQuestionDialogOption> {
        val selectedValue = preferenceUtil2.subtitlesTextSize
        val entries = getSubtitleTextSizeEntries().map(stringProvider::translate)
        val entryValues = getResourceEntryValues(R.array.pref_subtitles_text_size_entry_values)
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    private fun getPickerOptionsTextColor(): List<GeneralQuestionDialogOption> {
        val selectedValue = preferenceUtil2.subtitlesColor
        val entries = getSubtitleTextColorEntries().map(stringProvider::translate)
        val entryValues = getResourceEntryValues(R.array.pref_subtitles_text_color_entry_values)
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    private fun getPickerOptionsBackgroundColor(): List<GeneralQuestionDialogOption> {
        val selectedValue = preferenceUtil2.subtitlesBackgroundColor
        val entries = getSubtitleBackgroundColorEntries().map(stringProvider::translate)
        val entryValues = getResourceEntryValues(R.array.pref_subtitles_text_background_color_entry_values)
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    private fun getPickerOptionsSubtitlePosition(): List<GeneralQuestionDialogOption> {
        val selectedValue = preferenceUtil2.subtitlesPosition
        val entries = getSubtitleTextPositionEntries().map(stringProvider::translate)
        val entryValues = getResourceEntryValues(R.array.pref_subtitles_text_position_entry_values)
        return getPickerOptions(selectedValue, entries, entryValues)
    }

    private fun getPickerOptionsCollectorReportPeriod(): List<GeneralQuestionDialogOption> {
        // The debug pickers use one resource array as both label and key, so each option shows the
        // raw value it stores.
        val entriesAndValues = getResourceEntryValues(R.array.debug_prefs_collector_report_period_entries)
        // The stored number is compared in its toString form, so a resource entry written
        // differently, for example with a leading zero, shows nothing as selected.
        val selectedValue = preferenceUtil2.debugCollectorReportPeriodS.toString()
        return getPickerOptions(selectedValue, entriesAndValues, entriesAndValues)
    }

    private fun getPickerOptionsCollectorPlaybackTimeout(): List<GeneralQuestionDialogOption> {
        val entriesAndValues = getResourceEntryValues(R.array.debug_prefs_collector_playback_timeout_period_entries)
        val selectedValue = preferenceUtil2.debugCollectorPlaybackTimeoutPeriodS.toString()
        return getPickerOptions(selectedValue, entriesAndValues, entriesAndValues)
    }

    // Pairs each key with the value at the same index; keys without a value are skipped
    private fun getPickerOptions(
        selectedValue: String?,
        values: List<String>,
        keys: List<String>
    ): List<GeneralQuestionDialogOption> {
        // zip stops at the shorter list and toMap keeps the last value for a repeated key. With
        // keys [a, b, c] and values [X, Y] the map is {a=X, b=Y}, so c is dropped and two options
        // result. With keys [a, a] and values [X, Y] both options are (a, Y).
        val keyToValueMap = keys.zip(values).toMap()
        // Iterating keys rather than the map keeps the original key order and any repeated keys.
        return keys.mapNotNull { key ->
            val value = keyToValueMap[key]
            // Map values are never null, so this branch is reached only for keys past the end of
            // the values list.
            if (value == null) {
                null
            } else {
                // A null selectedValue selects no option; a repeated key equal to it marks every
                // copy as selected.
                GeneralQuestionDialogOption(
                    key,
                    value,
                    key == selectedValue
                )
            }
        }
    }

    /**
     * Resources.getStringArray throws Resources.NotFoundException for an id that isn't a string
     * array, and that exception is not caught by the synchronous builders.
     */
    private fun getResourceEntryValues(@ArrayRes id: Int): List<String> {
        return appContext.resources.getStringArray(id).toList()
    }
}
