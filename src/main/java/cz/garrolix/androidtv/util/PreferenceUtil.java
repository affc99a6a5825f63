/*
 * Static helpers that read and write user settings in the app's default SharedPreferences: stream
 * quality, video format, device language, and flags and a counter for the EPG calendar and
 * remote-help screens. Each getter falls back to a fixed default when its key is absent, and each
 * setter writes asynchronously with apply(). resetPreferences wipes the whole store. Before that
 * it saves the custom API URL and request init data through PreferenceUtil2, then writes them back
 * and sets the language to "default".
 */
package cz.garrolix.androidtv.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

@Deprecated
public class PreferenceUtil {
    /**
     * Other code reading the same preference file may rely on these key strings. Renaming one
     * orphans any value already stored under the old key.
     */
    public static final String PREFERENCE_EPG_CALENDAR_DISPLAYED_KEY = "prefs_epg_calendar_displayed";
    public static final String PREFERENCE_EPG_CALENDAR_HINT_DISPLAY_COUNT_KEY = "prefs_epg_calendar_hint_display_count";
    public static final String PREFERENCE_REMOTE_BUTTONS_HELP_SCREEN_DISPLAYED = "prefs_remote_buttons_help_screen_displayed";
    public static final String PREFERENCE_AUDIO_LANGUAGE = "prefs_audio_language_key";
    public static final String PREFERENCE_DEVICE_LANGUAGE_KEY = "prefs_device_lang_key";
    public static final String PREFERENCE_VIDEO_FORMAT_KEY = "prefs_video_format_key";
    public static final String PREFERENCE_STREAM_QUALITY_KEY = "prefs_stream_quality_key";
    public static final String DEFAULT_VIDEO_FORMAT = "HEVC";
    public static final String DEFAULT_STREAM_QUALITY = "10000";
    public static final String DEFAULT_LANGUAGE_FALLBACK = "en";

    public static void resetPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The wrapper works on the same prefs instance that is cleared below, so both values must
        // be read before clear() runs.
        PreferenceUtil2 preferenceUtil2 = new PreferenceUtil2(prefs);
        // retain the custom api url and init data across the reset
        String customApiUrl = preferenceUtil2.getCustomApiUrl();
        String reqInitData = preferenceUtil2.getReqInitData();

        // clear() removes every key, including the two just saved, which is why they are written
        // back afterward.
        prefs.edit().clear().apply();

        // A null URL is not written back, so the key stays absent after the reset, while the init
        // data is restored whatever its value.
        if (customApiUrl != null) {
            preferenceUtil2.setApiUrl(customApiUrl);
        }
        preferenceUtil2.setReqInitData(reqInitData);

        preferenceUtil2.setLanguage("default");
    }

    public static void setStreamQuality(Context context, String quality) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString(PREFERENCE_STREAM_QUALITY_KEY, quality).apply();
    }

    public static String getStreamQuality(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString(PREFERENCE_STREAM_QUALITY_KEY, DEFAULT_STREAM_QUALITY);
    }

    public static String getDeviceLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCE_DEVICE_LANGUAGE_KEY, DEFAULT_LANGUAGE_FALLBACK);
    }

    public static void setVideoFormat(Context context, String videoFormat) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString(PREFERENCE_VIDEO_FORMAT_KEY, videoFormat).apply();
    }

    public static String getVideoFormat(Context context) {
        // Unlike the other methods, this uses the framework android.preference.PreferenceManager
        // instead of androidx. Both resolve the same default preferences file for a context, so
        // this getter sees what setVideoFormat wrote.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREFERENCE_VIDEO_FORMAT_KEY, DEFAULT_VIDEO_FORMAT);
    }

    /**
     * No method in this class sets the flag back to false; only resetPreferences removes it, by
     * wiping the store.
     */
    public static void setRemoteButtonsHelpScreenDisplayed(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PreferenceUtil.PREFERENCE_REMOTE_BUTTONS_HELP_SCREEN_DISPLAYED, true)
                .apply();
    }

    public static boolean getRemoteButtonsHelpScreenDisplayed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PreferenceUtil.PREFERENCE_REMOTE_BUTTONS_HELP_SCREEN_DISPLAYED, false);
    }

    /**
     * Returns 0 when nothing is stored. The setter overwrites rather than increments, so counting
     * means reading this value and writing back one more.
     */
    public static int getCalendarHintDisplayCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREFERENCE_EPG_CALENDAR_HINT_DISPLAY_COUNT_KEY, 0);
    }

    public static void setCalendarHintDisplayCount(Context context, int count) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(PREFERENCE_EPG_CALENDAR_HINT_DISPLAY_COUNT_KEY, count).apply();
    }

    public static boolean wasEpgCalendarDisplayed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PreferenceUtil.PREFERENCE_EPG_CALENDAR_DISPLAYED_KEY, false);
    }

    public static void setEpgCalendarDisplayed(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PreferenceUtil.PREFERENCE_EPG_CALENDAR_DISPLAYED_KEY, true).apply();
    }
}
