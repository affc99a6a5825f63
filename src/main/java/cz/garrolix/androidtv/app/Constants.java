/*
 * Holds app-wide fixed values. The API base address and unit come from build configuration when it
 * sets them and otherwise fall back to built-in defaults. The rest are intent argument keys,
 * stream and DRM type tags, server error phrases, and grid layout numbers. There are no methods
 * and no mutable state, so readers only reference the static fields.
 */
package cz.garrolix.androidtv.app;

import cz.garrolix.androidtv.BuildConfig;

public class Constants {
    /**
     * Each override flag is true only when the matching build configuration field is non-null; a
     * null field selects the built-in default below.
     */
    private static final boolean IS_API_URL_OVERRIDDEN = BuildConfig.OVERRIDDEN_API_URL != null;
    private static final boolean IS_API_UNIT_OVERRIDDEN = BuildConfig.OVERRIDDEN_API_UNIT != null;

    /**
     * These fields must stay declared after the two flags. Both are read during class
     * initialization in textual order, and they are not compile-time constants, so a reordered
     * flag would still read false here.
     */
    public static final String BUILD_API_URL = IS_API_URL_OVERRIDDEN ? BuildConfig.OVERRIDDEN_API_URL : "https://tv-api.example/";
    public static final String BUILD_API_UNIT = IS_API_UNIT_OVERRIDDEN ? BuildConfig.OVERRIDDEN_API_UNIT : "default";
    public static final String BOX4_AOSP_PLATFORM_FLAVOR = "box4";
    public static final String BOX4_ATV_PRODUCT_NAME = "DV8220_GarroLix";

    /**
     * Account-related keys follow. The password and token argument keys carry a package-style
     * prefix, unlike the bare ARG_DEVICE_ID name, so lookups must use the constant rather than a
     * retyped literal.
     */
    public static final String AUTH_TOKEN_TYPE = "password";
    public static final String ARG_PASSWORD = "cz.garrolix.account.ARG_PASSWORD";
    public static final String ARG_TOKEN = "cz.garrolix.account.ARG_TOKEN";
    public static final String ARG_DEVICE_ID = "deviceId";
    public static final String TEXT_FONT = "sans-serif-condensed";

    public static final String SEARCH_INTENT_DATA_PREFIX = "eventId";

    /**
     * Caps API retries at 5. API_INIT_RETRY_DELAY holds 1000 as the delay value for the first
     * retry.
     */
    public static final int API_MAX_RETRIES = 5;
    public static final int API_INIT_RETRY_DELAY = 1000;

    /**
     * The stream tag matches the file extension used by HLS playlists, and the DRM tag names the
     * Widevine scheme.
     */
    public static final String STREAM_TYPE_HLS = "m3u8";
    public static final String DRM_TYPE = "widevine";

    /**
     *  data class error response constants
     */
    public static final String ERROR_RESPONSE_ALREADY_CREATED = "already created";
    /**
     * Each phrase is plain lowercase text with spaces. Any comparison made through these constants
     * depends on the exact characters, so editing a value changes matching everywhere that
     * constant is used.
     */
    public static final String ERROR_RESPONSE_BAD_CHANNEL = "bad channel";
    public static final String ERROR_RESPONSE_BAD_DETAIL = "bad detail";
    public static final String ERROR_RESPONSE_BAD_DEVICE_TYPE = "bad device type";
    public static final String ERROR_RESPONSE_BAD_DURATION = "bad duration";
    public static final String ERROR_RESPONSE_BAD_EVENT = "bad event";
    public static final String ERROR_RESPONSE_BAD_LOGIN = "bad login";
    public static final String ERROR_RESPONSE_BAD_NETWORK = "bad network";
    public static final String ERROR_RESPONSE_BAD_PARAMETERS = "bad parameters";
    public static final String ERROR_RESPONSE_BAD_PARAMS = "bad params";
    public static final String ERROR_RESPONSE_BAD_PIN = "bad pin";
    public static final String ERROR_RESPONSE_BAD_PRODUCT = "bad product";
    public static final String ERROR_RESPONSE_BAD_RECORD = "bad record";
    public static final String ERROR_RESPONSE_BAD_RECORDS = "bad records";
    public static final String ERROR_RESPONSE_BAD_RULE = "bad rule";
    public static final String ERROR_RESPONSE_BAD_SYSTEM = "bad system";
    public static final String ERROR_RESPONSE_BAD_TIME = "bad time";
    public static final String ERROR_RESPONSE_BAD_TYPE = "bad type";
    public static final String ERROR_RESPONSE_CANNOT_PROLONG = "cannot prolong";
    public static final String ERROR_RESPONSE_CANNOT_SEND_EMAIL = "cannot sent email";
    public static final String ERROR_RESPONSE_DEVICE_LIMIT_REACHED = "device limit reached";
    public static final String ERROR_RESPONSE_PAIRING_LIMIT_REACHED = "pairing limit reached";
    public static final String ERROR_RESPONSE_DISABLED = "disabled";
    public static final String ERROR_RESPONSE_EMAIL_ALREADY_USED = "email already used";
    public static final String ERROR_RESPONSE_INACTIVE = "inactive";
    public static final String ERROR_RESPONSE_INVALID_EMAIL = "invalid email";
    public static final String ERROR_RESPONSE_NO_DEVICE = "no device";
    public static final String ERROR_RESPONSE_NO_DRM = "no drm";
    public static final String ERROR_RESPONSE_NO_PIN = "no pin";
    public static final String ERROR_RESPONSE_NO_RULE = "no rule";
    public static final String ERROR_RESPONSE_NO_SOURCE = "no source";
    public static final String ERROR_RESPONSE_NO_TIMESHIFT = "no timeshift";
    public static final String ERROR_RESPONSE_OVER_LIMIT = "over limit";
    public static final String ERROR_RESPONSE_PARTNER_NETWORK = "partner network";
    public static final String ERROR_RESPONSE_UNKNOWN_COUNTRY = "unknown country";
    public static final String ERROR_RESPONSE_RECORD_NO_SPACE = "no space";
    public static final String ERROR_RESPONSE_NETWORK_NOT_ALLOWED = "network not allowed";
    public static final String ERROR_RESPONSE_COUNTRY_NOT_ALLOWED = "country not allowed";
    public static final String ERROR_RESPONSE_NOT_ALLOWED = "not allowed";
    public static final String ERROR_RESPONSE_NOT_SUPPORTED = "not supported";

    public static final int RADIO_CHANNELS_NUMBERING_OFFSET = 500;

    public static final String RULE_SERIES = "series";

    /**
     * Poster and channel grids share the same spacing pair of 18 dp vertical and 4 dp horizontal,
     * and the settings cards further down repeat it.
     */
    public static final int POSTER_CARDS_VERTICAL_SPACING_DP = 18;
    public static final int POSTER_CARDS_HORIZONTAL_SPACING_DP = 4;

    public static final int CHANNELS_HORIZONTAL_SPACING_DP = 4;
    public static final int CHANNELS_VERTICAL_SPACING_DP = 18;

    public static final int EPG_CALENDAR_HINT_DISPLAY_MAX_COUNT = 3;

    /**
     * The VOD and PVR grids both use 7 columns, while settings uses 6.
     */
    public static final int VOD_COLUMNS_NUMBER = 7;

    public static final int PVR_COLUMNS_NUMBER = 7;

    public static final int SETTINGS_COLUMNS_NUMBER = 6;
    public static final int SETTINGS_CARDS_HORIZONTAL_SPACING_DP = 4;
    public static final int SETTINGS_CARDS_VERTICAL_SPACING_DP = 18;

    // 12 hours
    public static final int EPG_WINDOW_DURATION_IN_MINUTES = 12 * 60;

    // 24 hours in milliseconds
    public static final int SEARCH_EPG_SYNC_JOB_INTERVAL = 24 * 60 * 60 * 1000;

    // 5 seconds in milliseconds
    public static final int PLAY_PREVIOUS_THRESHOLD = 5 * 1000;
}
