// Stand-in for androidx.recommendation (ContentRecommendation), which no registry serves: the recommendation the builder collects.
package androidx.recommendation.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * The builder's values are copied here but cannot be read back. The library's class offers getters
 * for them and can turn them into a notification, which this stub does not.
 */
public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;

    private final String mIdTag;
    private final String mTitle;
    private final String mText;
    private final int mColor;
    private final Bitmap mContentImage;
    private final int mBadgeIconId;
    private final String mBackgroundImageUri;
    private final int mContentIntentType;
    private final Intent mContentIntent;
    private final int mContentIntentRequestCode;
    private final Bundle mContentIntentOptions;
    private final boolean mAutoDismiss;
    private final int mProgressMax;
    private final int mProgressAmount;

    private ContentRecommendation(Builder builder) {
        mIdTag = builder.mIdTag;
        mTitle = builder.mTitle;
        mText = builder.mText;
        mColor = builder.mColor;
        mContentImage = builder.mContentImage;
        mBadgeIconId = builder.mBadgeIconId;
        mBackgroundImageUri = builder.mBackgroundImageUri;
        mContentIntentType = builder.mContentIntentType;
        mContentIntent = builder.mContentIntent;
        mContentIntentRequestCode = builder.mContentIntentRequestCode;
        mContentIntentOptions = builder.mContentIntentOptions;
        mAutoDismiss = builder.mAutoDismiss;
        mProgressMax = builder.mProgressMax;
        mProgressAmount = builder.mProgressAmount;
    }

    public static final class Builder {
        private String mIdTag;
        private String mTitle;
        private String mText;
        private int mColor;
        private Bitmap mContentImage;
        private int mBadgeIconId;
        private String mBackgroundImageUri;
        private int mContentIntentType;
        private Intent mContentIntent;
        private int mContentIntentRequestCode;
        private Bundle mContentIntentOptions;
        private boolean mAutoDismiss;
        private int mProgressMax;
        private int mProgressAmount;

        public Builder() {
        }

        public Builder setIdTag(String idTag) {
            if (idTag == null) throw new IllegalArgumentException("idTag");
            mIdTag = idTag;
            return this;
        }

        public Builder setTitle(String title) {
            if (title == null) throw new IllegalArgumentException("title");
            mTitle = title;
            return this;
        }

        public Builder setText(String description) {
            mText = description;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setContentImage(Bitmap image) {
            if (image == null) throw new IllegalArgumentException("image");
            mContentImage = image;
            return this;
        }

        public Builder setBadgeIcon(int iconResourceId) {
            mBadgeIconId = iconResourceId;
            return this;
        }

        public Builder setBackgroundImageUri(String imageUri) {
            mBackgroundImageUri = imageUri;
            return this;
        }

        /**
         * Any intent type is stored here, while the library throws IllegalArgumentException unless
         * the type is one of its activity, broadcast or service types.
         */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            if (intent == null) throw new IllegalArgumentException("intent");
            mContentIntentType = intentType;
            mContentIntent = intent;
            mContentIntentRequestCode = requestCode;
            mContentIntentOptions = options;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setProgress(int max, int progress) {
            if (max < 0 || progress < 0) throw new IllegalArgumentException("progress");
            mProgressMax = max;
            mProgressAmount = progress;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
