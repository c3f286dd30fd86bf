// Stand-in for androidx.tvprovider (TvContractCompat), which no registry serves: the constants the app uses, as the platform TvContract defines them.
package androidx.tvprovider.media.tv;

import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    private TvContractCompat() {
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String _ID = TvContract.Channels._ID;
        public static final String COLUMN_TYPE = TvContract.Channels.COLUMN_TYPE;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;
        public static final String COLUMN_DISPLAY_NAME = TvContract.Channels.COLUMN_DISPLAY_NAME;
        public static final String COLUMN_APP_LINK_INTENT_URI = TvContract.Channels.COLUMN_APP_LINK_INTENT_URI;

        private Channels() {
        }
    }

    public static final class PreviewPrograms {
        /**
         * Reads the platform TvContract.PreviewPrograms, which exists only from API 26, so using
         * this URI needs API 26. The androidx class builds the URI itself from AUTHORITY and has
         * no such limit.
         */
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;
        public static final String COLUMN_CHANNEL_ID = TvContract.PreviewPrograms.COLUMN_CHANNEL_ID;
        public static final String COLUMN_TYPE = TvContract.PreviewPrograms.COLUMN_TYPE;
        public static final String COLUMN_TITLE = TvContract.PreviewPrograms.COLUMN_TITLE;
        public static final String COLUMN_SHORT_DESCRIPTION = TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION;
        public static final String COLUMN_SEASON_DISPLAY_NUMBER = TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER;
        public static final String COLUMN_EPISODE_DISPLAY_NUMBER = TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER;
        public static final String COLUMN_GENRE = "genre";
        public static final String COLUMN_RELEASE_DATE = TvContract.PreviewPrograms.COLUMN_RELEASE_DATE;
        public static final String COLUMN_REVIEW_RATING = TvContract.PreviewPrograms.COLUMN_REVIEW_RATING;
        public static final String COLUMN_OFFER_PRICE = TvContract.PreviewPrograms.COLUMN_OFFER_PRICE;
        public static final String COLUMN_AVAILABILITY = TvContract.PreviewPrograms.COLUMN_AVAILABILITY;
        public static final String COLUMN_PREVIEW_VIDEO_URI = TvContract.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI;
        public static final String COLUMN_INTERNAL_PROVIDER_ID = TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID;
        public static final String COLUMN_CONTENT_ID = TvContract.PreviewPrograms.COLUMN_CONTENT_ID;
        public static final String COLUMN_LAST_PLAYBACK_POSITION_MILLIS = TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS;
        public static final String COLUMN_POSTER_ART_URI = TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI;
        public static final String COLUMN_THUMBNAIL_URI = TvContract.PreviewPrograms.COLUMN_THUMBNAIL_URI;
        public static final String COLUMN_DURATION_MILLIS = TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS;
        public static final String COLUMN_WEIGHT = TvContract.PreviewPrograms.COLUMN_WEIGHT;
        public static final String COLUMN_POSTER_ART_ASPECT_RATIO = TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO;
        public static final String COLUMN_INTENT_URI = TvContract.PreviewPrograms.COLUMN_INTENT_URI;
        public static final int TYPE_MOVIE = TvContract.PreviewPrograms.TYPE_MOVIE;
        public static final int TYPE_TV_EPISODE = TvContract.PreviewPrograms.TYPE_TV_EPISODE;
        public static final int AVAILABILITY_PAID_CONTENT = TvContract.PreviewPrograms.AVAILABILITY_PAID_CONTENT;

        private PreviewPrograms() {
        }
    }

    public static final String AUTHORITY = TvContract.AUTHORITY;

    public static final class PreviewProgramColumns {
        public static final int TYPE_MOVIE = TvContract.PreviewPrograms.TYPE_MOVIE;
        public static final int TYPE_TV_EPISODE = TvContract.PreviewPrograms.TYPE_TV_EPISODE;
        public static final int ASPECT_RATIO_16_9 = TvContract.PreviewPrograms.ASPECT_RATIO_16_9;
        public static final int ASPECT_RATIO_2_3 = TvContract.PreviewPrograms.ASPECT_RATIO_2_3;
        public static final int AVAILABILITY_PAID_CONTENT = TvContract.PreviewPrograms.AVAILABILITY_PAID_CONTENT;

        private PreviewProgramColumns() {
        }
    }

    public static Uri buildChannelUri(long channelId) {
        return TvContract.buildChannelUri(channelId);
    }

    /**
     * Delegates to a platform method that exists only from API 26, whereas androidx builds this
     * URI itself.
     */
    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return TvContract.buildPreviewProgramsUriForChannel(channelId);
    }

    public static void requestChannelBrowsable(android.content.Context context, long channelId) {
        TvContract.requestChannelBrowsable(context, channelId);
    }

    /**
     * Also a platform method from API 26 only, unlike androidx, which builds the URI on its own.
     */
    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return TvContract.buildWatchNextProgramUri(watchNextProgramId);
    }

    public static final class WatchNextPrograms {
        /**
         * Taken from the platform WatchNextPrograms, which is API 26 only, so reading it needs API
         * 26, unlike androidx's own literal URI.
         */
        public static final Uri CONTENT_URI = TvContract.WatchNextPrograms.CONTENT_URI;
        public static final int ASPECT_RATIO_16_9 = TvContract.WatchNextPrograms.ASPECT_RATIO_16_9;
        public static final int ASPECT_RATIO_2_3 = TvContract.WatchNextPrograms.ASPECT_RATIO_2_3;
        public static final int WATCH_NEXT_TYPE_CONTINUE = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE;

        private WatchNextPrograms() {
        }
    }

    public static final class WatchNextProgramColumns {
        public static final String _ID = TvContract.WatchNextPrograms._ID;
        public static final String COLUMN_PACKAGE_NAME = TvContract.WatchNextPrograms.COLUMN_PACKAGE_NAME;
        public static final String COLUMN_TYPE = TvContract.WatchNextPrograms.COLUMN_TYPE;
        public static final String COLUMN_WATCH_NEXT_TYPE = TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE;
        public static final String COLUMN_CONTENT_ID = TvContract.WatchNextPrograms.COLUMN_CONTENT_ID;
        public static final String COLUMN_INTERNAL_PROVIDER_ID = TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID;
        public static final String COLUMN_TITLE = TvContract.WatchNextPrograms.COLUMN_TITLE;
        public static final String COLUMN_EPISODE_TITLE = TvContract.WatchNextPrograms.COLUMN_EPISODE_TITLE;
        public static final String COLUMN_SEASON_TITLE = TvContract.WatchNextPrograms.COLUMN_SEASON_TITLE;
        public static final String COLUMN_SHORT_DESCRIPTION = TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION;
        public static final String COLUMN_SEASON_DISPLAY_NUMBER = TvContract.WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER;
        public static final String COLUMN_EPISODE_DISPLAY_NUMBER = TvContract.WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER;
        public static final String COLUMN_POSTER_ART_URI = TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI;
        public static final String COLUMN_POSTER_ART_ASPECT_RATIO = TvContract.WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO;
        public static final String COLUMN_LOGO_URI = TvContract.WatchNextPrograms.COLUMN_LOGO_URI;
        public static final String COLUMN_DURATION_MILLIS = TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS;
        public static final String COLUMN_LAST_PLAYBACK_POSITION_MILLIS = TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS;
        public static final String COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS = TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS;
        public static final String COLUMN_REVIEW_RATING = TvContract.WatchNextPrograms.COLUMN_REVIEW_RATING;
        public static final String COLUMN_INTENT_URI = TvContract.WatchNextPrograms.COLUMN_INTENT_URI;

        private WatchNextProgramColumns() {
        }
    }
}
