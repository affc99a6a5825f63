// Stand-in for the TV input companion library's model Program (the library is on no registry): one row of
// android.media.tv.TvContract.Programs, built by the app's EPG job and read back when a session tunes.
package com.google.android.media.tv.companionlibrary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;

import androidx.annotation.Nullable;

/** A program of one channel. The sync adds the channel id when it writes the program. */
public final class Program {
    private long mChannelId = -1;
    private String mTitle;
    private String mDescription;
    private String mPosterArtUri;
    private long mStartTimeUtcMillis;
    private long mEndTimeUtcMillis;
    private boolean mSearchable = true;
    private InternalProviderData mInternalProviderData;

    private Program() {
    }

    public long getStartTimeUtcMillis() {
        return mStartTimeUtcMillis;
    }

    @Nullable
    public InternalProviderData getInternalProviderData() {
        return mInternalProviderData;
    }

    /** The columns of this program (COLUMN_CHANNEL_ID only when known). */
    public ContentValues toContentValues() {
        // Only these eight columns are written, whereas the library's Program also writes fields
        // this stub lacks, such as episode and season numbers, genres and content ratings.
        ContentValues values = new ContentValues();
        if (mChannelId != -1) {
            values.put(TvContract.Programs.COLUMN_CHANNEL_ID, mChannelId);
        }
        values.put(TvContract.Programs.COLUMN_TITLE, mTitle);
        values.put(TvContract.Programs.COLUMN_SHORT_DESCRIPTION, mDescription);
        values.put(TvContract.Programs.COLUMN_POSTER_ART_URI, mPosterArtUri);
        values.put(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, mStartTimeUtcMillis);
        values.put(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS, mEndTimeUtcMillis);
        values.put(TvContract.Programs.COLUMN_SEARCHABLE, mSearchable ? 1 : 0);
        if (mInternalProviderData != null) {
            values.put(TvContract.Programs.COLUMN_INTERNAL_PROVIDER_DATA, mInternalProviderData.toBytes());
        } else {
            values.putNull(TvContract.Programs.COLUMN_INTERNAL_PROVIDER_DATA);
        }
        return values;
    }

    /** Reads the columns present in the cursor's current row. */
    public static Program fromCursor(Cursor cursor) {
        // Only the same eight columns are read, whereas the library's fromCursor also fills the
        // fields this stub lacks. The channel id is set on the builder's program directly because
        // this stub's Builder has no setter for it, unlike the library's.
        Builder builder = new Builder();
        int index = cursor.getColumnIndex(TvContract.Programs.COLUMN_CHANNEL_ID);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.mProgram.mChannelId = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(TvContract.Programs.COLUMN_TITLE);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setTitle(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Programs.COLUMN_SHORT_DESCRIPTION);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setDescription(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Programs.COLUMN_POSTER_ART_URI);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setPosterArtUri(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setStartTimeUtcMillis(cursor.getLong(index));
        }
        index = cursor.getColumnIndex(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setEndTimeUtcMillis(cursor.getLong(index));
        }
        index = cursor.getColumnIndex(TvContract.Programs.COLUMN_SEARCHABLE);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setSearchable(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndex(TvContract.Programs.COLUMN_INTERNAL_PROVIDER_DATA);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setInternalProviderData(new InternalProviderData(cursor.getBlob(index)));
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "Program{channelId=" + mChannelId + ", title=" + mTitle + ", start=" + mStartTimeUtcMillis
                + ", end=" + mEndTimeUtcMillis + "}";
    }

    public static final class Builder {
        private final Program mProgram = new Program();

        public Builder setTitle(String title) {
            mProgram.mTitle = title;
            return this;
        }

        public Builder setDescription(String description) {
            mProgram.mDescription = description;
            return this;
        }

        public Builder setPosterArtUri(String posterArtUri) {
            mProgram.mPosterArtUri = posterArtUri;
            return this;
        }

        public Builder setStartTimeUtcMillis(long startTimeUtcMillis) {
            mProgram.mStartTimeUtcMillis = startTimeUtcMillis;
            return this;
        }

        public Builder setEndTimeUtcMillis(long endTimeUtcMillis) {
            mProgram.mEndTimeUtcMillis = endTimeUtcMillis;
            return this;
        }

        public Builder setSearchable(boolean searchable) {
            mProgram.mSearchable = searchable;
            return this;
        }

        public Builder setInternalProviderData(@Nullable InternalProviderData internalProviderData) {
            mProgram.mInternalProviderData = internalProviderData;
            return this;
        }

        public Program build() {
            Program program = new Program();
            program.mChannelId = mProgram.mChannelId;
            program.mTitle = mProgram.mTitle;
            program.mDescription = mProgram.mDescription;
            program.mPosterArtUri = mProgram.mPosterArtUri;
            program.mStartTimeUtcMillis = mProgram.mStartTimeUtcMillis;
            program.mEndTimeUtcMillis = mProgram.mEndTimeUtcMillis;
            program.mSearchable = mProgram.mSearchable;
            program.mInternalProviderData = mProgram.mInternalProviderData;
            return program;
        }
    }
}
