// Stand-in for androidx.tvprovider's PreviewProgram (no version is served here): a row of
// android.media.tv.TvContract.PreviewPrograms as the home-screen data job builds it.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

import androidx.annotation.Nullable;

/** A preview program; only the columns that were set are written. */
public final class PreviewProgram {
    private final ContentValues mValues;

    private PreviewProgram(ContentValues values) {
        mValues = values;
    }

    /** The columns set on this program. */
    public ContentValues toContentValues() {
        return new ContentValues(mValues);
    }

    @Override
    public String toString() {
        return "PreviewProgram{" + mValues + "}";
    }

    public static final class Builder {
        private final ContentValues mValues = new ContentValues();

        private static String toStringOrNull(@Nullable Uri uri) {
            return uri == null ? null : uri.toString();
        }

        public Builder setType(int type) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setChannelId(long channelId) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setTitle(@Nullable String title) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(@Nullable String description) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setLongDescription(@Nullable String longDescription) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_LONG_DESCRIPTION, longDescription);
            return this;
        }

        public Builder setPosterArtUri(@Nullable Uri posterArtUri) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, toStringOrNull(posterArtUri));
            return this;
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        public Builder setLogoUri(@Nullable Uri logoUri) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_LOGO_URI, toStringOrNull(logoUri));
            return this;
        }

        public Builder setLive(boolean live) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_LIVE, live ? 1 : 0);
            return this;
        }

        public Builder setIntentUri(@Nullable Uri intentUri) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, toStringOrNull(intentUri));
            return this;
        }

        public Builder setStartTimeUtcMillis(long startTimeUtcMillis) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS, startTimeUtcMillis);
            return this;
        }

        public Builder setEndTimeUtcMillis(long endTimeUtcMillis) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS, endTimeUtcMillis);
            return this;
        }

        public Builder setDurationMillis(int durationMillis) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, durationMillis);
            return this;
        }

        public Builder setLastPlaybackPositionMillis(int positionMillis) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMillis);
            return this;
        }

        public Builder setReviewRatingStyle(int reviewRatingStyle) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_REVIEW_RATING_STYLE, reviewRatingStyle);
            return this;
        }

        public Builder setReviewRating(@Nullable String reviewRating) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_REVIEW_RATING, reviewRating);
            return this;
        }

        /** Genres are stored in the platform's encoded form (TvContract.Programs.Genres.encode). */
        public Builder setCanonicalGenres(String[] genres) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_CANONICAL_GENRE,
                    TvContract.Programs.Genres.encode(genres));
            return this;
        }

        public Builder setAuthor(@Nullable String author) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_AUTHOR, author);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(mValues));
        }
    }
}
