// Stand-in for androidx.tvprovider (WatchNextProgram and its Builder), which no registry serves: a watch-next program row read from or written to the TV provider.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class WatchNextProgram {
    /**
     * Lists 20 columns, fewer than the androidx projection. A row queried with it therefore brings
     * only these fields through fromCursor.
     */
    public static final String[] PROJECTION = {
            TvContractCompat.WatchNextProgramColumns._ID,
            TvContractCompat.WatchNextProgramColumns.COLUMN_PACKAGE_NAME,
            TvContractCompat.WatchNextProgramColumns.COLUMN_TYPE,
            TvContractCompat.WatchNextProgramColumns.COLUMN_WATCH_NEXT_TYPE,
            TvContractCompat.WatchNextProgramColumns.COLUMN_CONTENT_ID,
            TvContractCompat.WatchNextProgramColumns.COLUMN_INTERNAL_PROVIDER_ID,
            TvContractCompat.WatchNextProgramColumns.COLUMN_TITLE,
            TvContractCompat.WatchNextProgramColumns.COLUMN_EPISODE_TITLE,
            TvContractCompat.WatchNextProgramColumns.COLUMN_SEASON_TITLE,
            TvContractCompat.WatchNextProgramColumns.COLUMN_SHORT_DESCRIPTION,
            TvContractCompat.WatchNextProgramColumns.COLUMN_SEASON_DISPLAY_NUMBER,
            TvContractCompat.WatchNextProgramColumns.COLUMN_EPISODE_DISPLAY_NUMBER,
            TvContractCompat.WatchNextProgramColumns.COLUMN_POSTER_ART_URI,
            TvContractCompat.WatchNextProgramColumns.COLUMN_POSTER_ART_ASPECT_RATIO,
            TvContractCompat.WatchNextProgramColumns.COLUMN_LOGO_URI,
            TvContractCompat.WatchNextProgramColumns.COLUMN_DURATION_MILLIS,
            TvContractCompat.WatchNextProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
            TvContractCompat.WatchNextProgramColumns.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
            TvContractCompat.WatchNextProgramColumns.COLUMN_REVIEW_RATING,
            TvContractCompat.WatchNextProgramColumns.COLUMN_INTENT_URI,
    };

    private final ContentValues mValues;

    WatchNextProgram(Builder builder) {
        mValues = new ContentValues(builder.mValues);
    }

    /**
     * Copies every column the cursor has under its own name and SQLite storage type. INTEGER
     * becomes a Long, REAL a Double, and NULL stays null. The androidx version reads only the
     * columns it knows, each into its own typed field.
     */
    public static WatchNextProgram fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    builder.mValues.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    builder.mValues.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    builder.mValues.put(column, cursor.getString(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    builder.mValues.put(column, cursor.getBlob(i));
                    break;
                default:
                    builder.mValues.putNull(column);
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Returns the backing map itself, not a copy as toContentValues does, so changing it changes
     * this program; androidx exposes no such method.
     */
    public ContentValues getContentValues() {
        return mValues;
    }

    public long getId() {
        Long id = mValues.getAsLong(TvContractCompat.WatchNextProgramColumns._ID);
        return id == null ? -1 : id;
    }

    public String getPackageName() {
        return mValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_PACKAGE_NAME);
    }

    public ContentValues toContentValues() {
        return new ContentValues(mValues);
    }

    public static class Builder {
        protected ContentValues mValues = new ContentValues();

        public Builder() {
        }

        public Builder(WatchNextProgram other) {
            mValues = new ContentValues(other.mValues);
        }

        /**
         * Gives the builder's live map, so puts made on it go into the program that build copies.
         */
        public ContentValues getContentValues() {
            return mValues;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            mValues.put(TvContractCompat.WatchNextProgramColumns.COLUMN_POSTER_ART_URI,
                    posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            mValues.put(TvContractCompat.WatchNextProgramColumns.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        public Builder setLogoUri(Uri logoUri) {
            mValues.put(TvContractCompat.WatchNextProgramColumns.COLUMN_LOGO_URI,
                    logoUri == null ? null : logoUri.toString());
            return this;
        }

        public Builder setDurationMillis(int duration) {
            mValues.put(TvContractCompat.WatchNextProgramColumns.COLUMN_DURATION_MILLIS, duration);
            return this;
        }

        public Builder setType(int type) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setWatchNextType(int watchNextType) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, watchNextType);
            return this;
        }

        public Builder setId(long id) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms._ID, id);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long time) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, time);
            return this;
        }

        public Builder setTitle(String title) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setInternalProviderId(String id) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
            return this;
        }

        public Builder setContentId(String contentId) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_CONTENT_ID, contentId);
            return this;
        }

        public Builder setLastPlaybackPositionMillis(int position) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position);
            return this;
        }

        public Builder setIntent(android.content.Intent intent) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_INTENT_URI, intent.toUri(android.content.Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Builder setReviewRating(String rating) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_REVIEW_RATING, rating);
            return this;
        }

        public Builder setSeasonNumber(int seasonNumber) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER, String.valueOf(seasonNumber));
            return this;
        }

        public Builder setEpisodeNumber(int episodeNumber) {
            mValues.put(android.media.tv.TvContract.WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, String.valueOf(episodeNumber));
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(this);
        }
    }
}
