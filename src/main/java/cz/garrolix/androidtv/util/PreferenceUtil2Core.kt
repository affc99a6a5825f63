/*
 * Exposes typed, named settings over one injected SharedPreferences: each property delegates to an
 * inner delegate class that binds it to a single key and fixes how the value is stored (boolean,
 * string, int, long or a number kept as text) and what an absent key reads as. The delegates are
 * inner classes so they can reach the outer preferences instance; none caches anything, so every
 * property read queries the preferences again. Every write goes through edit() and apply(), so the
 * new value is visible to later reads at once while the disk write happens in the background. A
 * few keys back two properties each, so those pairs always see the same stored value but fall back
 * to different defaults.
 */
package cz.garrolix.androidtv.util

import android.content.SharedPreferences
import cz.garrolix.android.repository.app_config.AppConfigPreferencesWrapper
import cz.garrolix.android.repository.profile.ProfilePreferencesWrapper
import cz.garrolix.androidtv.app.Constants
import dagger.Reusable
import javax.inject.Inject
import kotlin.reflect.KProperty
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

@Reusable
open class PreferenceUtil2Core @Inject constructor(private val preferences: SharedPreferences) :
    ProfilePreferencesWrapper, AppConfigPreferencesWrapper {

    /*
     * CC (subtitle) settings
     */
    var subtitlesColor by StringProperty(PREFERENCE_SUBTITLES_COLOR, "1")
    var subtitlesTextSize by StringProperty(PREFERENCE_SUBTITLES_TEXT_SIZE, "1")
    var subtitlesBackgroundColor by StringProperty(PREFERENCE_SUBTITLES_BACKGROUND_COLOR, "1")
    var subtitlesPosition by StringProperty(PREFERENCE_SELECTED_SUBTITLE_POSITION, "3")

    var debugModeEnabled by BooleanProperty("debug_mode_enabled", false)

    /**
     * Defaults to true, so until something stores false, for example on a fresh install, a full
     * purge is reported as needed.
     */
    var epgNeedsFullPurge by BooleanProperty("epg_db_needs_purge", true)

    var debugAlwaysDisplayEpgHints by BooleanProperty("pref_debug_always_display_epg_hints", false)
    var debugPlayerLogging by BooleanProperty("pref_debug_player_logging", false)
    var debugDisplayVideoInfo by BooleanProperty("pref_debug_display_video_info", false)
    var debugAutostopPlayback by BooleanProperty("pref_debug_autostop_playback", false)

    /*
     * Subtitle language
     */
    var selectedSubtitleTrack by NullableStringProperty(PREFERENCE_SELECTED_SUBTITLE_TRACK)

    /**
     * Base api url
     */
    open var apiUrl by NullableStringProperty("prefs_api_url_key", Constants.BUILD_API_URL)
    /**
     * Shares the key of apiUrl but has no default, so it is null when nothing is stored, while
     * apiUrl then returns Constants.BUILD_API_URL.
     */
    val customApiUrl by NullableStringProperty("prefs_api_url_key")
    open var customApiUnit by NullableStringProperty("prefs_api_unit")

    /**
     * Tests key presence rather than value; assigning null to apiUrl removes the key, after which
     * this returns false and apiUrl reads the build URL again.
     */
    fun hasCustomApiUrl(): Boolean = preferences.contains("prefs_api_url_key")

    var experimentalChannelListEnabled by BooleanProperty(PREFERENCE_EXPERIMENTAL_CHANNEL_LIST_KEY, false)
    var experimentalChannelList2023Enabled by BooleanProperty(PREFERENCE_EXPERIMENTAL_CHANNEL_LIST_2023_KEY, false)
    var showUnavailableChannels by BooleanProperty(PREFERENCE_SHOW_UNAVAILABLE_CHANNELS, true)

    override var lastPlayedChannelId by NullableStringProperty(PREFERENCE_LAST_PLAYED_CHANNEL_ID)

    /*
     * Language
     */
    var language by StringProperty(PREFERENCE_LANGUAGE_KEY, "default")
    /**
     * Same key as language, but reads as null instead of "default" when the key is absent.
     */
    open val languageNullable by NullableStringProperty(PREFERENCE_LANGUAGE_KEY)

    open var audioLanguage by StringProperty("prefs_audio_language_key", "default")

    var reqInitData by NullableStringProperty("pref_req_init_data")

    /**
     * Because the delegate passes "4" to getString, assigning null removes the key and the next
     * read returns "4" again, never null.
     */
    var autostopPlaybackHoursString by NullableStringProperty(PREFERENCE_AUTOSTOP_PLAYBACK_KEY,"4")

    /*
     * Debugging options
     */
    var debugLogs by BooleanProperty("pref_debug_logs", false)
    /**
     * Stored as text but read back as Int; with no stored text the read returns 60 from the
     * companion constant.
     */
    var debugCollectorReportPeriodS by IntBackedByStringProperty("pref_debug_collector_report_period_s", PREFERENCE_DEBUG_COLLECTOR_REPORT_PERIOD_S)
    var debugCollectorPlaybackTimeoutPeriodS by IntBackedByStringProperty("pref_debug_collector_playback_timeout_period_s", PREFERENCE_DEBUG_COLLECTOR_PLAYBACK_TIMEOUT_PERIOD_S)
    var debugCollectorSendImmediately by BooleanProperty("pref_debug_collector_send_immediately", false)
    var debugCollectorHttpsUrl by StringProperty("pref_debug_collector_https_url", "")
    var emailDeviceLoginFailed by NullableStringProperty("pref_email_device_login_failed")

    var noSupportDisplayedFlag by BooleanProperty(PREFERENCE_NO_SUPPORT_FLAG, false)

    override var lastProfileId: Long? by NullableLongProperty("prefs_last_profile_id")

    /**
     * Kept as epoch milliseconds via DateTimeProperty2, not as formatted text.
     */
    override var lastUpdateCheckDateTime: DateTime? by DateTimeProperty2(PREFERENCE_LAST_APP_UPDATE_CHECK_TIME)

    override var appUpdateCheckIntervalMinutes: Int? by NullableIntBackedByStringProperty("pref_app_update_check_interval_minutes")

    var freeSeekDurationSeconds: Int? by NullableIntBackedByStringProperty("pref_free_seek_duration_seconds")

    var highlightNonSkippableAds by BooleanProperty("pref_highlight_non_skipable_ads", false)

    var customAdDefinition: String? by NullableStringProperty("pref_custom_ad_definition")
    var customNonSkippableAdCount: Int? by NullableIntBackedByStringProperty("pref_custom_ad_definition_non_skippable_count")
    var customSkippableAdCount: Int? by NullableIntBackedByStringProperty("pref_custom_ad_definition_skippable_count")

    var disableContinueWatchingAutoplay by BooleanProperty("pref_debug_disable_continue_watching_autoplay", false)

    var disablePlayerUiAutohide by BooleanProperty("disable_player_ui_autohide", false)

    /**
     * Stored as a real int, unlike the proxy port and other text-backed numbers; a key written by
     * one delegate kind cannot be read by the other, because getInt throws ClassCastException when
     * the stored value is a string.
     */
    var pinExpirationS: Int? by NullableIntProperty("pref_debug_pin_expiration_s")

    var webPairingDelayS: Int? by NullableIntProperty("pref_debug_web_pairing_delay_s")

    var proxyHost: String? by NullableStringProperty("pref_proxy_host")
    var proxyPort: Int? by NullableIntBackedByStringProperty("pref_proxy_port")

    var displayPersonigoIds: Boolean by BooleanProperty("pref_display_personigo_ids", false)
    var debugMenuAnimationDurationMs: Int? by NullableIntBackedByStringProperty("pref_menu_animation_duration_ms")

    var prefGrid: Boolean by BooleanProperty(KEY_PREF_GRID, true)

    var debugLcn: Boolean by BooleanProperty("pref_debug_lcn", false)

    /**
     * Returns defaultValue while the key is absent; the setter only writes, so once stored the
     * default is no longer seen.
     */
    inner class BooleanProperty(
        private val key: String,
        private val defaultValue: Boolean
    ) {
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): Boolean =
            preferences.getBoolean(key, defaultValue)

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: Boolean) {
            preferences.edit().putBoolean(key, newValue).apply()
        }
    }

    inner class StringProperty(
        private val key: String,
        private val defaultValue: String
    ) {
        /**
         * The elvis turns the nullable result of getString into the non-null String the property
         * type promises.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): String =
            preferences.getString(key, defaultValue) ?: defaultValue

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: String) {
            preferences.edit().putString(key, newValue).apply()
        }
    }

    /**
     * getInt returns defaultValue for an absent key and throws ClassCastException if the key holds
     * a non-int value.
     */
    inner class IntProperty(
        private val key: String,
        private val defaultValue: Int
    ) {
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): Int =
            preferences.getInt(key, defaultValue)

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: Int) {
            preferences.edit().putInt(key, newValue).apply()
        }
    }

    inner class NullableLongProperty(
        private val key: String,
        private val defaultValue: Long? = null
    ) {
        /**
         * Checks contains first so an absent key yields defaultValue (null unless given); the -1
         * passed to getLong is only a formal argument and is not returned for a missing key.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): Long? =
            if (preferences.contains(key)) {
                preferences.getLong(key, -1)
            } else {
                defaultValue
            }

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: Long?) {
            val editor = preferences.edit()
            // Null removes the key, so contains turns false and the next read returns
            // defaultValue.
            if (newValue == null) {
                editor.remove(key).apply()
            } else {
                editor.putLong(key, newValue).apply()
            }
        }
    }

    inner class NullableStringProperty(
        private val key: String,
        private val defaultValue: String? = null
    ) {
        /**
         * With a null default an absent key reads as null; a non-null default, as for apiUrl,
         * replaces absence.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): String? =
            preferences.getString(key, defaultValue)

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: String?) {
            val editor = preferences.edit()
            if (newValue == null) {
                editor.remove(key).apply()
            } else {
                editor.putString(key, newValue).apply()
            }
        }
    }

    /**
     * Property backed by String with format "dd.MM.yyyy HH:mm:ss"
     */
    inner class DateTimeProperty(
        private val key: String
    ) {
        /**
         * Text is parsed with the companion pattern; stored text that does not match it makes
         * DateTime.parse throw instead of returning null.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): DateTime? {
            val text = preferences.getString(key, null)
            return if (text != null) {
                DateTime.parse(text, DateTimeFormat.forPattern(TIMESTAMP_FORMAT))
            } else {
                null
            }
        }

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: DateTime?) {
            // A null DateTime gives null text, and putString with null acts as a remove, so the
            // next read returns null.
            val text = newValue?.toString(TIMESTAMP_FORMAT)
            preferences.edit().putString(key, text).apply()
        }
    }

    /**
     * Property backed by Long
     */
    inner class DateTimeProperty2(
        private val key: String
    ) {
        /**
         * Long.MAX_VALUE stands for an absent key, so a stored DateTime whose millis equal
         * Long.MAX_VALUE would also read back as null.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): DateTime? {
            val millis = preferences.getLong(key, Long.MAX_VALUE)
            return if (millis == Long.MAX_VALUE) {
                null
            } else {
                DateTime(millis)
            }
        }

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: DateTime?) {
            val editor = preferences.edit()
            if (newValue != null) {
                // Only the instant is kept; on read DateTime(millis) is built in the default time
                // zone, whatever zone the saved value had.
                editor.putLong(key, newValue.millis).apply()
            } else {
                editor.remove(key).apply()
            }
        }
    }

    inner class IntBackedByStringProperty(
        private val key: String,
        private val defaultValue: Int
    ) {
        /**
         * A stored non-numeric text such as "abc" makes toInt throw NumberFormatException; only a
         * missing key falls back to defaultValue.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): Int =
            preferences.getString(key, null)?.toInt() ?: defaultValue

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: Int) {
            preferences.edit().putString(key, newValue.toString()).apply()
        }
    }

    inner class NullableIntBackedByStringProperty(
        private val key: String
    ) {
        /**
         * toIntOrNull makes both a missing key and unparsable text read as null, so this getter
         * does not throw on bad text.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): Int? =
            preferences.getString(key, null)?.toIntOrNull()

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: Int?) {
            // A null value is written as the text "null" and the key stays present; getValue turns
            // that text back into null through toIntOrNull.
            preferences.edit().putString(key, newValue.toString()).apply()
        }
    }

    inner class NullableIntProperty(
        private val key: String
    ) {
        /**
         * Int.MAX_VALUE stands for an absent key, so storing Int.MAX_VALUE itself reads back as
         * null.
         */
        operator fun getValue(thisRef: PreferenceUtil2Core, property: KProperty<*>): Int? =
            preferences.getInt(key, Int.MAX_VALUE).let {
                if (it == Int.MAX_VALUE) {
                    null
                } else {
                    it
                }
            }

        operator fun setValue(thisRef: PreferenceUtil2Core, property: KProperty<*>, newValue: Int?) {
            val editor = preferences.edit()
            // Null removes the key so the sentinel default applies on the next read.
            if (newValue != null) {
                editor.putInt(key, newValue).apply()
            } else {
                editor.remove(key).apply()
            }
        }
    }

    /**
     * Key names are public constants so other code can address the same stored entries these
     * properties use.
     */
    companion object {
        const val PREFERENCE_SUBTITLES_COLOR = "prefs_subtitle_color_key"
        const val PREFERENCE_SUBTITLES_TEXT_SIZE = "prefs_subtitle_text_size_key"
        const val PREFERENCE_SUBTITLES_BACKGROUND_COLOR = "prefs_subtitle_background_color_key"
        const val PREFERENCE_SELECTED_SUBTITLE_POSITION = "prefs_subtitle_position_key"
        const val PREFERENCE_SELECTED_SUBTITLE_TRACK = "prefs_selected_subtitle_track"
        const val PREFERENCE_LAST_PLAYED_CHANNEL_ID = "prefs_last_played_channel_id"
        const val PREFERENCE_EXPERIMENTAL_CHANNEL_LIST_KEY = "prefs_experimental_channel_list"
        const val PREFERENCE_EXPERIMENTAL_CHANNEL_LIST_2023_KEY = "prefs_experimental_channel_list_2023"
        const val PREFERENCE_SHOW_UNAVAILABLE_CHANNELS = "prefs_show_unavailable_channels"
        const val PREFERENCE_LANGUAGE_KEY = "prefs_language_key"
        const val PREFERENCE_LAST_APP_UPDATE_CHECK_TIME = "prefs_last_app_update_check_time"
        const val PREFERENCE_AUTOSTOP_PLAYBACK_KEY = "prefs_autostop_playback_key"

        /**
         * Used only by DateTimeProperty; it carries no zone, so parsing and formatting use the
         * default time zone.
         */
        private const val TIMESTAMP_FORMAT = "dd.MM.yyyy HH:mm:ss"

        /**
         * Second-based defaults for the text-backed collector periods, returned while nothing is
         * stored.
         */
        const val PREFERENCE_DEBUG_COLLECTOR_REPORT_PERIOD_S = 60
        const val PREFERENCE_DEBUG_COLLECTOR_PLAYBACK_TIMEOUT_PERIOD_S = 60

        const val PREFERENCE_NO_SUPPORT_FLAG = "prefs_main_no_support"

        /**
         * Backs prefGrid, which reads true until false is stored under this key.
         */
        const val KEY_PREF_GRID = "channels_preference"
    }
}
