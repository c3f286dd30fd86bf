// Stand-in for androidx.tvprovider (PreviewProgram and its Builder), which no registry serves: the builder fills the TV provider's preview-program columns.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.net.Uri;

public final class PreviewProgram {
    private final ContentValues mValues;

    PreviewProgram(Builder builder) {
        mValues = new ContentValues(builder.mValues);
    }

    public ContentValues toContentValues() {
        return new ContentValues(mValues);
    }

    public static class Builder {
        protected ContentValues mValues = new ContentValues();

        public Builder() {
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI,
                    posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        public Builder setThumbnailUri(Uri thumbnailUri) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_THUMBNAIL_URI,
                    thumbnailUri == null ? null : thumbnailUri.toString());
            return this;
        }

        public Builder setDurationMillis(int duration) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_DURATION_MILLIS, duration);
            return this;
        }

        public Builder setWeight(int weight) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_WEIGHT, weight);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}
