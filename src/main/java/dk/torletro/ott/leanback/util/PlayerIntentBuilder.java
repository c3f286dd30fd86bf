/*
 * Builds the intent that starts PlayerActivity for a Content item. The caller creates the builder,
 * chains optional flags, then calls build. build picks the asset type and id from the content's
 * output type; for TV programs it also checks whether the program is running. A saved bookmark can
 * supply the start position.
 */
package dk.torletro.ott.leanback.util;

import android.content.Context;
import android.content.Intent;

import dk.torletro.ott.leanback.api.odp.model.Bookmark;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.ContentType;
import dk.torletro.ott.leanback.player.PlayerActivity;
import dk.soltanex.asset.model.data.AssetType;
import unnamed.AssetChecks;

public class PlayerIntentBuilder {
    private Context context;
    private Content content;
    /**
     * Stays 0 unless a usable bookmark is found in build.
     */
    private long startTime = 0;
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

    public Intent build() {
        // The current player's asset type and id: the output type's own (a movie's too), set below
        // for programs and series.
        AssetType assetType = AssetChecks.toAssetType(content.getOutputType());
        String contentId = content.getId();

        if (content.getOutputType().getContentType() == ContentType.MOVIE) {
            playbackType = 4;
        } else if (content.getOutputType().getContentType() == ContentType.TV_PROGRAM) {
            Program program = null;
            if (content.isProgram()) {
                program = content.getProgram();
            } else if (content.isChannelPackage()) {
                // For a channel package, the program currently airing on it is used.
                program = content.asChannelPackage().getNow();
            }

            // A running program plays its channel live; an ended one plays from the archive.
            if (program.isRunning()) {
                playbackType = 1;
                assetType = AssetType.LIVE_PROGRAM_ASSET;
                contentId = String.valueOf(program.getChannelId());
            } else {
                playbackType = 3;
                assetType = AssetType.PROGRAM_ASSET;
                contentId = program.getId();
            }
        } else if (content.getOutputType().getContentType() == ContentType.TV_SERIES) {
            playbackType = 5;
            assetType = AssetType.EPISODE_ASSET;
        }

        // Start-over overrides any type-derived value; the program's asset type and id stay.
        if (startOver) {
            playbackType = 2;
        }

        if (startFromBookmark) {
            // Looked up by the content id, not by the program or channel id chosen above.
            Bookmark bookmark = BookmarkManager.getBookmark(content.getId());
            // Used only when at most 95 percent has been watched: a bookmark at 600 seconds and 40
            // percent starts at 600000 ms.
            if (bookmark != null && bookmark.getPercentage() <= 95) {
                startTime = bookmark.getSeconds() * 1000L;
            }
        }

        // A null channel list is passed as an empty string.
        return PlayerActivity.Launcher.createIntent(context, contentId, assetType, false, false,
                commaSeparatedChannelIds != null ? commaSeparatedChannelIds : "", false, false, startOver,
                startTime);
    }
}
