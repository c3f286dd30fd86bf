/*
 * Builds the Conviva ContentMetadata for one playback, deriving a content-type tag and an asset
 * name from the kind of Content being played and adding network, player and user details.
 * createCommonMetaData tests the Content through a fixed chain: channel package, program,
 * recording, movie, TV series, then anything else. The format methods turn ids and titles into the
 * bracketed asset-name strings. The three-argument overload builds on the two-argument one and
 * adds episode tags to the same custom map. All members are static and no state is kept between
 * calls.
 */
package dk.torletro.ott.leanback.util.conviva;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.conviva.api.ContentMetadata;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.EpisodeInfo;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.soltanex.torletro.tv.domain.model.recordings.Recording;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.ContentType;
import dk.torletro.ott.leanback.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

public class ConvivaMetadataHelper {
    /**
     * The CONNECTION_TYPE_* values become the connectionType tag and the CONTENT_TYPE_* values
     * below become the contentType tag; only CONTENT_TYPE_LIVE_TV also selects a LIVE stream type.
     */
    private static final String CONNECTION_TYPE_WIFI = "WiFi";
    private static final String CONNECTION_TYPE_ETHERNET = "Ethernet";

    private static final String CUSTOM_TAG_PLAYER_VENDOR = "Google";
    private static final String CUSTOM_TAG_ACCESS_TYPE = "UserSession";
    private static final String PLAYER_NAME = "Android TV player";
    private static final String CUSTOM_TAG_STREAM_PROTOCOL = "HSS";
    private static final String CUSTOM_TAG_DEFAULT_RESOURCE = "CDS-IS";
    private static final String CUSTOM_TAG_FLAVOUR = "torleTro";

    private static final String CONTENT_TYPE_LIVE_TV = "liveTv";
    private static final String CONTENT_TYPE_ARCHIVE = "archive";
    private static final String CONTENT_TYPE_NPVR = "nPVR";
    private static final String CONTENT_TYPE_VOD = "vod";
    private static final String CONTENT_TYPE_START_OVER = "startOver";

    public static ContentMetadata createCommonMetaData(Context context, Content content) {
        // Each of these starts empty, so a branch that finds no match still puts an empty string,
        // not null, into the tags and the asset name.
        String connectionType = "";
        String contentType = "";
        String assetName = "";
        Map<String, String> tags = new HashMap<>();
        ContentMetadata convivaMetadata = new ContentMetadata();


        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();

        if (active != null) {
            // Only Ethernet and Wi-Fi are named; any other network type, or no active network at
            // all, leaves connectionType as an empty string.
            switch (active.getType()) {
                case ConnectivityManager.TYPE_ETHERNET:
                    connectionType = CONNECTION_TYPE_ETHERNET;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = CONNECTION_TYPE_WIFI;
                    break;
            }
        }

        tags.put("streamProtocol", CUSTOM_TAG_STREAM_PROTOCOL);
        tags.put("connectionType", connectionType);
        tags.put("playerVendor", CUSTOM_TAG_PLAYER_VENDOR);
        tags.put("playerVersion", "ExoPlayerLib/2.9.6");
        tags.put("accessType", CUSTOM_TAG_ACCESS_TYPE);
        tags.put("environment", "1.10.0");
        tags.put("appversion", String.valueOf(71));

        // The first test that matches decides the content type, so a channel package is never
        // classified as a program, recording or VOD even if those tests would also hold.
        if (content.isChannelPackage()) {
            Program now = content.getProgram();
            if (now == null) {
                contentType = "";
            } else {
                // The channel name serves as the title; with no channel info it falls back to an
                // empty string, giving an asset name such as "[5] ".
                final String title = now.getChannelInfo() != null ? now.getChannelInfo().getName() : "";
                // For a channel package, a program that is not start-over is always treated as
                // live. For example, channel 5 named News gives "[5] News", and start-over gives
                // "[5] News [startOver]".
                if (!now.isStartOver()) {
                    contentType = CONTENT_TYPE_LIVE_TV;
                    assetName = formatLiveTvString(now.getChannelId(), title);
                } else {
                    contentType = CONTENT_TYPE_START_OVER;
                    assetName = formatStartOver(now.getChannelId(), title);
                }
            }
        } else if (content.isProgram()) {
            final Program program = content.getProgram();
            if (program == null) {
                contentType = "";
            } else {
                final String title = program.getChannelInfo() != null ? program.getChannelInfo().getName() : "";
                if (!program.isStartOver()) {
                    // A program that is neither start-over nor running is reported as archive and
                    // named by program id, channel and program title, e.g. "[42] News - Evening".
                    if (program.isRunning()) {
                        contentType = CONTENT_TYPE_LIVE_TV;
                        assetName = formatLiveTvString(program.getChannelId(), title);
                    } else {
                        contentType = CONTENT_TYPE_ARCHIVE;
                        assetName = formatArchiveString(program.getId(), title, program.getTitle());
                    }

                } else {
                    contentType = CONTENT_TYPE_START_OVER;
                    assetName = formatStartOver(program.getChannelId(), title);
                }
            }
        } else if (content.isRecording()) {
            contentType = CONTENT_TYPE_NPVR;
            final Recording recording = content.asRecording();
            // A recording reuses the archive format with its event id and channel name, so
            // recordings and archive programs differ only in the contentType tag.
            assetName = formatArchiveString(recording.getEventId(), recording.getChannelName(), recording.getTitle());
        } else if (content.getOutputType().getContentType() == ContentType.MOVIE) {
            contentType = CONTENT_TYPE_VOD;
            assetName = formatMovieString(content.getId(), content.getTitle());
        } else if (content.getOutputType().getContentType() == ContentType.TV_SERIES) {
            contentType = CONTENT_TYPE_VOD;
            // For a series, a localized resource string is filled with the title, season and
            // episode number and then prefixed with the content id.
            assetName = formatTvShowString(context, content.getId(), content.getTitle(), content.getMovieInfo().getEpisodeInfo());
        } else {
            // Any other output type is still counted as VOD but keeps an empty asset name.
            contentType = CONTENT_TYPE_VOD;
        }

        tags.put("contentType", contentType);
        tags.put("flavour", CUSTOM_TAG_FLAVOUR);

        convivaMetadata.custom = tags;
        convivaMetadata.assetName = assetName;
        convivaMetadata.encodedFrameRate = -1;
        convivaMetadata.defaultResource = CUSTOM_TAG_DEFAULT_RESOURCE;

        // viewerId is set only when a user is logged in; otherwise the field is left as
        // ContentMetadata has it.
        if (LoginManager.getUserInfo() != null) {
            convivaMetadata.viewerId = String.valueOf(LoginManager.getUserInfo().getPersonId());
        }

        convivaMetadata.applicationName = PLAYER_NAME;

        // Only liveTv maps to a LIVE stream; start-over, archive, nPVR, VOD and the empty type
        // from a missing program are all reported as VOD.
        if (contentType.equals(CONTENT_TYPE_LIVE_TV)) {
            convivaMetadata.streamType = ContentMetadata.StreamType.LIVE;
        } else {
            convivaMetadata.streamType = ContentMetadata.StreamType.VOD;
        }
        return convivaMetadata;
    }

    /**
     * Writes the episode fields into the custom map of the common metadata, which is the mutable
     * HashMap assigned in the two-argument overload. The season number is turned into a string
     * because the map holds only strings.
     */
    public static ContentMetadata createCommonMetaData(Context context, Content content, MovieInfo movieInfo) {
        ContentMetadata convivaMetadata =
                createCommonMetaData(context, content);

        convivaMetadata.custom.put("episodeName", movieInfo.getEpisodeInfo().getName());
        convivaMetadata.custom.put("episodeNumber", movieInfo.getEpisodeInfo().getNo());
        convivaMetadata.custom.put("season", String.valueOf(movieInfo.getEpisodeInfo().getSeasonNumber()));
        convivaMetadata.custom.put("show", movieInfo.getEpisodeInfo().getTvShow());

        return convivaMetadata;
    }

    /**
     * Produces "[id] title", e.g. id m7 and title Title give "[m7] Title".
     */
    public static String formatMovieString(String movieId, String movieTitle) {
        return String.format("[%s] %s", movieId, movieTitle);
    }

    public static String formatTvShowString(Context context, String tvShowId, String tvShowTitle, EpisodeInfo episodeInfo) {
        return String.format("[%s] %s", tvShowId, context.getString(R.string.conviva_tvshow_title_season_episode,
                tvShowTitle,
                episodeInfo.getSeasonNumber(), episodeInfo.getNo()));
    }

    /**
     * The int channel id is formatted through %s, so channel 12 named News gives "[12] News".
     */
    public static String formatLiveTvString(int channelId, String channelTitle) {
        return String.format("[%s] %s", channelId, channelTitle);
    }

    public static String formatArchiveString(int assetId, String channelTitle, String assetTitle) {
        return String.format("[%s] %s - %s", assetId, channelTitle, assetTitle);
    }

    /**
     * Same format as the int overload; the static type of the id argument decides which overload
     * is called.
     */
    public static String formatArchiveString(String assetId, String channelTitle, String assetTitle) {
        return String.format("[%s] %s - %s", assetId, channelTitle, assetTitle);
    }

    public static String formatStartOver(int channelId, String channelTitle) {
        return String.format("[%s] %s [startOver]", channelId, channelTitle);
    }
}
