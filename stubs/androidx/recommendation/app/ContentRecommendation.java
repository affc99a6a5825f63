// Stand-in for androidx.recommendation's ContentRecommendation and its Builder (no version is served here): builds the
// recommendation Notification that the legacy recommendation-row service posts.
package androidx.recommendation.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;

/** One recommendation card: texts, image, progress, group, sort key and the intent opened on click. */
public final class ContentRecommendation {
    /** The content intent starts an activity (the only kind this stand-in has). */
    public static final int INTENT_TYPE_ACTIVITY = 1;

    private final String mTitle;
    private final String mText;
    private final int mBadgeIconId;
    private final int mColor;
    private final Bitmap mContentImage;
    private final int mProgressMax;
    private final int mProgress;
    private final String mGroup;
    private final String mSortKey;
    private final Intent mIntent;
    private final int mRequestCode;
    private final Bundle mIntentOptions;

    private ContentRecommendation(Builder builder) {
        mTitle = builder.mTitle;
        mText = builder.mText;
        mBadgeIconId = builder.mBadgeIconId;
        mColor = builder.mColor;
        mContentImage = builder.mContentImage;
        mProgressMax = builder.mProgressMax;
        mProgress = builder.mProgress;
        mGroup = builder.mGroup;
        mSortKey = builder.mSortKey;
        mIntent = builder.mIntent;
        mRequestCode = builder.mRequestCode;
        mIntentOptions = builder.mIntentOptions;
    }

    /** The notification that shows this recommendation (category recommendation, local only). */
    public Notification getNotificationObject(Context context) {
        Notification.Builder builder = new Notification.Builder(context)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(mTitle)
                .setContentText(mText)
                .setColor(mColor)
                .setLocalOnly(true)
                .setOngoing(true)
                .setAutoCancel(true);
        if (mBadgeIconId != 0) {
            builder.setSmallIcon(mBadgeIconId);
        }
        if (mContentImage != null) {
            builder.setLargeIcon(mContentImage);
        }
        if (mProgressMax > 0) {
            builder.setProgress(mProgressMax, mProgress, false);
        }
        if (mGroup != null) {
            builder.setGroup(mGroup);
        }
        if (mSortKey != null) {
            builder.setSortKey(mSortKey);
        }
        if (mIntent != null) {
            builder.setContentIntent(buildPendingIntent(context));
        }
        return builder.build();
    }

    private PendingIntent buildPendingIntent(Context context) {
        return PendingIntent.getActivity(context, mRequestCode, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, mIntentOptions);
    }

    public static final class Builder {
        private String mTitle;
        private String mText;
        private int mBadgeIconId;
        private int mColor;
        private Bitmap mContentImage;
        private int mProgressMax;
        private int mProgress;
        private String mGroup;
        private String mSortKey;
        private Intent mIntent;
        private int mRequestCode;
        private Bundle mIntentOptions;

        public Builder setTitle(@Nullable String title) {
            mTitle = title;
            return this;
        }

        public Builder setText(@Nullable String text) {
            mText = text;
            return this;
        }

        /** The app icon drawn on the card. */
        public Builder setBadgeIcon(int iconResourceId) {
            mBadgeIconId = iconResourceId;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setContentImage(Bitmap image) {
            mContentImage = image;
            return this;
        }

        /** Watched part: progress out of max (max 0 shows no progress). */
        public Builder setProgress(int max, int progress) {
            mProgressMax = max;
            mProgress = progress;
            return this;
        }

        public Builder setGroup(@Nullable String groupTag) {
            mGroup = groupTag;
            return this;
        }

        public Builder setSortKey(@Nullable String sortKey) {
            mSortKey = sortKey;
            return this;
        }

        /** What a click opens: intentType must be INTENT_TYPE_ACTIVITY; options go to the activity start. */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode,
                @Nullable Bundle options) {
            // The library's builder also accepts its broadcast and service intent types and builds
            // the matching PendingIntent; this stub throws for both.
            if (intentType != INTENT_TYPE_ACTIVITY) {
                throw new IllegalArgumentException("Unsupported intent type " + intentType);
            }
            mIntent = intent;
            mRequestCode = requestCode;
            mIntentOptions = options;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
