package dk.torletro.ott.leanback.util;

import android.content.Context;
import android.content.Intent;

import dk.torletro.ott.leanback.api.odp.model.Bookmark;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.ContentType;
import dk.torletro.ott.leanback.player.PlayerActivity;

public class PlayerIntentBuilder {
    private Context context;
    private Content content;
    private long startTime = 0;
    /**
     * Stays 6 when the content type matches none of the branches in build.
     */
    private int playbackType = 6;
    private String commaSeparatedChannelIds;
    private boolean startOver;
    private boolean startFromBookmark;

    public PlayerIntentBuilder(Context context, Content content) {
        this.context = context;
        this.content = content;
    }

    public PlayerIntentBuilder startOver() {
        this.startOver = true;
        return this;
    }

    public PlayerIntentBuilder startFromBookmark() {
        this.startFromBookmark = true;
        return this;
    }

    public PlayerIntentBuilder channelIds(String commaSeparatedChannelIds) {
        this.commaSeparatedChannelIds = commaSeparatedChannelIds;
        return this;
    }

    /**
     * content must not be null, because its output type is read first. For TV programs the
     * program, taken directly or from the channel package's current slot, must resolve to
     * non-null.
     */
    public Intent build() {
        Intent intent = new Intent(context, PlayerActivity.class);

        if (content.getOutputType().getContentType() == ContentType.MOVIE) {
            playbackType = 4;
        } else if (content.getOutputType().getContentType() == ContentType.TV_PROGRAM) {
            Program program = null;
            if (content.isProgram()) {
                program = content.getProgram();
            } else if (content.isChannelPackage()) {
                program = content.asChannelPackage().getNow();
            }

            if (program.isRunning()) {
                playbackType = 1;
            } else {
                playbackType = 3;
            }
        } else if (content.getOutputType().getContentType() == ContentType.TV_SERIES) {
            playbackType = 5;
        }

        // Start-over overrides any type-derived value.
        if (startOver) {
            playbackType = 2;
        }

        intent.putExtra("video_player_content_type", playbackType);
        if (content != null) {
            intent.putExtra("video_player_content", content);
        }

        if (startFromBookmark) {
            Bookmark bookmark = BookmarkManager.getBookmark(content.getId());
            // Bookmarks beyond 95% are ignored, so playback starts from 0; e.g. 754 seconds gives
            // 754000 ms.
            if (bookmark != null && bookmark.getPercentage() <= 95) {
                // 1000L keeps the product in long, e.g. 3,000,000 seconds would overflow int.
                startTime = bookmark.getSeconds() * 1000L;
            }
        }

        if (startTime >= 0) {
            intent.putExtra("video_player_start_Time", startTime);
        }

        if (commaSeparatedChannelIds != null) {
            intent.putExtra("video_player_channels", commaSeparatedChannelIds);
        }

        return intent;
    }
}
