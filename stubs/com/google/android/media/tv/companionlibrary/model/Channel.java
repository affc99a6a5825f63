// Stand-in for the TV input companion library's model Channel (the library is on no registry): one row of
// android.media.tv.TvContract.Channels, built by the app's EPG job and written by EpgSyncJobService.
package com.google.android.media.tv.companionlibrary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;

import androidx.annotation.Nullable;

/** A channel of this TV input. The logo is a URL that the sync stores as the channel's logo. */
public final class Channel {
    private static final long INVALID_ID = -1;

    private long mId = INVALID_ID;
    private String mDisplayName;
    private String mDisplayNumber;
    private String mDescription;
    private String mChannelLogo;
    private int mOriginalNetworkId;
    private boolean mSearchable = true;
    private InternalProviderData mInternalProviderData;

    private Channel() {
    }

    /** The TvContract row id, or -1 for a channel not read from the provider. */
    public long getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getDisplayNumber() {
        return mDisplayNumber;
    }

    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public String getChannelLogo() {
        return mChannelLogo;
    }

    public int getOriginalNetworkId() {
        return mOriginalNetworkId;
    }

    @Nullable
    public InternalProviderData getInternalProviderData() {
        return mInternalProviderData;
    }

    /** The columns of this channel; the caller adds COLUMN_INPUT_ID. */
    public ContentValues toContentValues() {
        // Only these columns are written. The library's Channel also holds values such as a
        // transport stream id and a service id, which its Builder can set and which it writes into
        // these values. This stub keeps neither of them.
        ContentValues values = new ContentValues();
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, mDisplayName);
        values.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, mDisplayNumber);
        values.put(TvContract.Channels.COLUMN_DESCRIPTION, mDescription);
        values.put(TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID, mOriginalNetworkId);
        values.put(TvContract.Channels.COLUMN_SEARCHABLE, mSearchable ? 1 : 0);
        if (mInternalProviderData != null) {
            values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, mInternalProviderData.toBytes());
        } else {
            values.putNull(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA);
        }
        return values;
    }

    /** Reads the columns present in the cursor's current row. */
    public static Channel fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        int index = cursor.getColumnIndex(TvContract.Channels._ID);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.mChannel.mId = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NAME);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setDisplayName(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NUMBER);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setDisplayNumber(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DESCRIPTION);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setDescription(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setOriginalNetworkId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_SEARCHABLE);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setSearchable(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setInternalProviderData(new InternalProviderData(cursor.getBlob(index)));
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "Channel{id=" + mId + ", displayNumber=" + mDisplayNumber + ", displayName=" + mDisplayName
                + ", description=" + mDescription + ", originalNetworkId=" + mOriginalNetworkId + "}";
    }

    public static final class Builder {
        private final Channel mChannel = new Channel();

        public Builder setDisplayName(String displayName) {
            mChannel.mDisplayName = displayName;
            return this;
        }

        public Builder setDisplayNumber(String displayNumber) {
            mChannel.mDisplayNumber = displayNumber;
            return this;
        }

        public Builder setDescription(String description) {
            mChannel.mDescription = description;
            return this;
        }

        public Builder setChannelLogo(@Nullable String channelLogo) {
            mChannel.mChannelLogo = channelLogo;
            return this;
        }

        public Builder setOriginalNetworkId(int originalNetworkId) {
            mChannel.mOriginalNetworkId = originalNetworkId;
            return this;
        }

        public Builder setSearchable(boolean searchable) {
            mChannel.mSearchable = searchable;
            return this;
        }

        public Builder setInternalProviderData(@Nullable InternalProviderData internalProviderData) {
            mChannel.mInternalProviderData = internalProviderData;
            return this;
        }

        public Channel build() {
            Channel channel = new Channel();
            channel.mId = mChannel.mId;
            channel.mDisplayName = mChannel.mDisplayName;
            channel.mDisplayNumber = mChannel.mDisplayNumber;
            channel.mDescription = mChannel.mDescription;
            channel.mChannelLogo = mChannel.mChannelLogo;
            channel.mOriginalNetworkId = mChannel.mOriginalNetworkId;
            channel.mSearchable = mChannel.mSearchable;
            channel.mInternalProviderData = mChannel.mInternalProviderData;
            return channel;
        }
    }
}
