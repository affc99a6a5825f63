// Stand-in for androidx.tvprovider's Channel (no version is served here): a row of android.media.tv.TvContract.Channels
// as the home-screen channel job writes and reads it.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import androidx.annotation.Nullable;

/** A channel row: type, name, description, app link and the app's own key (internal provider id). */
public final class Channel {
    private long mId = -1;
    private String mType;
    private String mDisplayName;
    private String mDescription;
    private String mInternalProviderId;
    private Uri mAppLinkIntentUri;

    private Channel() {
    }

    /** The row id, -1 when the row was read without _ID. */
    public long getId() {
        return mId;
    }

    @Nullable
    public String getInternalProviderId() {
        return mInternalProviderId;
    }

    /** The columns set on this channel. */
    public ContentValues toContentValues() {
        // Unset display name, description, provider id and app link are still put as null, so an
        // update with these values clears those columns. The library's Channel writes only the
        // values it holds.
        ContentValues values = new ContentValues();
        if (mType != null) {
            values.put(TvContract.Channels.COLUMN_TYPE, mType);
        }
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, mDisplayName);
        values.put(TvContract.Channels.COLUMN_DESCRIPTION, mDescription);
        values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, mInternalProviderId);
        values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                mAppLinkIntentUri == null ? null : mAppLinkIntentUri.toString());
        return values;
    }

    /** Reads the columns present in the cursor's current row. */
    public static Channel fromCursor(Cursor cursor) {
        // Reads only these six columns, while the library's fromCursor reads every channel column
        // present.
        Channel channel = new Channel();
        int index = cursor.getColumnIndex(TvContract.Channels._ID);
        if (index >= 0 && !cursor.isNull(index)) {
            channel.mId = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_TYPE);
        if (index >= 0 && !cursor.isNull(index)) {
            channel.mType = cursor.getString(index);
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NAME);
        if (index >= 0 && !cursor.isNull(index)) {
            channel.mDisplayName = cursor.getString(index);
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DESCRIPTION);
        if (index >= 0 && !cursor.isNull(index)) {
            channel.mDescription = cursor.getString(index);
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID);
        if (index >= 0 && !cursor.isNull(index)) {
            channel.mInternalProviderId = cursor.getString(index);
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI);
        if (index >= 0 && !cursor.isNull(index)) {
            channel.mAppLinkIntentUri = Uri.parse(cursor.getString(index));
        }
        return channel;
    }

    public static final class Builder {
        private final Channel mChannel = new Channel();

        public Builder setType(String type) {
            mChannel.mType = type;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            mChannel.mDisplayName = displayName;
            return this;
        }

        public Builder setDescription(String description) {
            mChannel.mDescription = description;
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            mChannel.mInternalProviderId = internalProviderId;
            return this;
        }

        public Builder setAppLinkIntentUri(@Nullable Uri appLinkIntentUri) {
            mChannel.mAppLinkIntentUri = appLinkIntentUri;
            return this;
        }

        public Channel build() {
            Channel channel = new Channel();
            channel.mId = mChannel.mId;
            channel.mType = mChannel.mType;
            channel.mDisplayName = mChannel.mDisplayName;
            channel.mDescription = mChannel.mDescription;
            channel.mInternalProviderId = mChannel.mInternalProviderId;
            channel.mAppLinkIntentUri = mChannel.mAppLinkIntentUri;
            return channel;
        }
    }
}
