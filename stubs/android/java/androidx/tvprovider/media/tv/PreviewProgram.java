// Stand-in for androidx.tvprovider (PreviewProgram and its Builder), which no registry serves: the builder fills the TV provider's preview-program columns.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Holds values only: unlike the androidx PreviewProgram, it has no fromCursor, getters or equals,
 * so a built program can only be read back through toContentValues.
 */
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

        public Builder setType(int type) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setChannelId(long channelId) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setTitle(String title) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setInternalProviderId(String id) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
            return this;
        }

        public Builder setContentId(String contentId) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_CONTENT_ID, contentId);
            return this;
        }

        public Builder setLastPlaybackPositionMillis(int position) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position);
            return this;
        }

        public Builder setIntent(android.content.Intent intent) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(android.content.Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Builder setGenre(String genre) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_GENRE, genre);
            return this;
        }

        public Builder setReleaseDate(String releaseDate) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_RELEASE_DATE, releaseDate);
            return this;
        }

        public Builder setReleaseDate(java.util.Date releaseDate) {
            return setReleaseDate(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(releaseDate));
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        public Builder setOfferPrice(String price) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_OFFER_PRICE, price);
            return this;
        }

        public Builder setAvailability(int availability) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_AVAILABILITY, availability);
            return this;
        }

        public Builder setPreviewVideoUri(Uri uri) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setReviewRating(String rating) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_REVIEW_RATING, rating);
            return this;
        }

        public Builder setSeasonNumber(int seasonNumber) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, String.valueOf(seasonNumber));
            return this;
        }

        public Builder setEpisodeNumber(int episodeNumber) {
            mValues.put(TvContractCompat.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, String.valueOf(episodeNumber));
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}
