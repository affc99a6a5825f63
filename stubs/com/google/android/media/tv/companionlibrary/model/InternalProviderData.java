// Stand-in for the TV input companion library's InternalProviderData (the library is on no registry): the JSON kept in
// the COLUMN_INTERNAL_PROVIDER_DATA blob of a TvContract channel, program or recorded program.
package com.google.android.media.tv.companionlibrary.model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Provider data of one row: the video type and URL, the repeatable flag, the start time of a recording and free
 * custom values, stored as JSON bytes.
 */
public class InternalProviderData {
    private static final String KEY_VIDEO_TYPE = "type";
    private static final String KEY_VIDEO_URL = "url";
    private static final String KEY_REPEATABLE = "repeatable";
    private static final String KEY_RECORDED_PROGRAM_START_TIME = "recordedProgramStartTime";
    private static final String KEY_CUSTOM_DATA = "custom";

    private final JSONObject mJson;

    public InternalProviderData() {
        mJson = new JSONObject();
    }

    /** Reads the bytes of a COLUMN_INTERNAL_PROVIDER_DATA blob; bytes that are not JSON give empty data. */
    public InternalProviderData(@Nullable byte[] bytes) {
        JSONObject json;
        try {
            json = bytes == null ? new JSONObject() : new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            json = new JSONObject();
        }
        mJson = json;
    }

    public int getVideoType() {
        return mJson.optInt(KEY_VIDEO_TYPE, 0);
    }

    public void setVideoType(int videoType) {
        putValue(mJson, KEY_VIDEO_TYPE, videoType);
    }

    /** The video URL, null when none was set. */
    public String getVideoUrl() {
        return mJson.has(KEY_VIDEO_URL) ? mJson.optString(KEY_VIDEO_URL) : null;
    }

    public void setVideoUrl(@Nullable String videoUrl) {
        putValue(mJson, KEY_VIDEO_URL, videoUrl);
    }

    public boolean isRepeatable() {
        return mJson.optBoolean(KEY_REPEATABLE, false);
    }

    public void setRepeatable(boolean repeatable) {
        putValue(mJson, KEY_REPEATABLE, repeatable);
    }

    /** Start of the recording in UTC ms, 0 when the row has none. */
    public long getRecordedProgramStartTime() {
        return mJson.optLong(KEY_RECORDED_PROGRAM_START_TIME, 0L);
    }

    /** Stores a custom value under key; a null value removes the key. */
    public void put(String key, @Nullable Object value) {
        JSONObject custom = mJson.optJSONObject(KEY_CUSTOM_DATA);
        if (custom == null) {
            custom = new JSONObject();
            putValue(mJson, KEY_CUSTOM_DATA, custom);
        }
        putValue(custom, key, value);
    }

    /** The custom value stored under key, or null. */
    @Nullable
    public Object get(String key) {
        JSONObject custom = mJson.optJSONObject(KEY_CUSTOM_DATA);
        if (custom == null || custom.isNull(key)) {
            return null;
        }
        return custom.opt(key);
    }

    /** The blob written to COLUMN_INTERNAL_PROVIDER_DATA. */
    public byte[] toBytes() {
        return mJson.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void putValue(JSONObject json, String key, @Nullable Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Value of " + key + " cannot be stored: " + value, e);
        }
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
