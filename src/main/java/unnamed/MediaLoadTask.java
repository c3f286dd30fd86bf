/*
 * Carries out a cast media load against the receiver's cached state. It passes the request to the
 * callback, resets the cached item, track and command state, and rebuilds the item state from the
 * chosen MediaInfo and its metadata. It then rebuilds the queue with newly numbered item ids,
 * stores command overrides, and sends a status update. All of this changes the channel manager's
 * state in place, so the reset has to come before the rebuild, and the status update comes last so
 * it carries the new state.
 */
package unnamed;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MediaLoadTask implements Callable {
    public final Callback1 callback;
    public final MediaLoadRequestData requestData;
    public final CastReceiverManager mediaManager;

    public MediaLoadTask(Callback1 onCCLoadEvent, MediaLoadRequestData loadRequestData, CastReceiverManager mediaManager) {
        this.callback = onCCLoadEvent;
        this.requestData = loadRequestData;
        this.mediaManager = mediaManager;
    }

    @Override
    public final Object call() {
        Callback1 callback = this.callback;
        Intrinsics.f("$onCCLoadEvent", callback);
        MediaLoadRequestData requestData = this.requestData;
        Intrinsics.f("$loadRequestData", requestData);
        CastReceiverManager mediaManager = this.mediaManager;
        Intrinsics.f("$mediaManager", mediaManager);

        // The callback runs before any cached state is reset; if it throws, nothing below runs and
        // no status update goes out.
        callback.invoke(requestData);

        ReceiverMediaChannelManager sessionState = mediaManager.channelManager;
        MediaStatusCache statusCache = sessionState.statusCache;
        MediaItemState firstItemState = statusCache.itemState;
        // itemState is null when no item was loaded before, so it is cleared only if it exists.
        if (firstItemState != null) {
            firstItemState.clear();
        }

        StatusCollections statusCollections = statusCache.collections;
        statusCollections.activeTracks.clear();
        statusCollections.trackStates.clear();

        // Old overrides and any pending status are dropped so they do not carry over into this
        // load; the bit loop near the end fills the overrides again.
        statusCache.commandOverrides.clear();
        statusCache.pendingStatus = null;

        MediaInfo mediaInfo = requestData.a;
        MediaQueueData queueData = requestData.b;

        // Without a MediaInfo, the item at the queue's start index is loaded
        MediaInfo itemToLoad = mediaInfo;
        if (mediaInfo == null && queueData != null) {
            List itemsList = queueData.g;
            List itemsList2 = null;
            if (itemsList != null) {
                itemsList2 = Collections.unmodifiableList(itemsList);
            }
            // An index outside 0..size-1 leaves itemToLoad null and leads to the error log; for
            // example, with three items and start index 3, no item is picked.
            if (itemsList2 != null) {
                int i = queueData.h;
                if (i >= 0 && i < itemsList2.size()) {
                    MediaQueueItem queueItem = (MediaQueueItem) itemsList2.get(i);
                    itemToLoad = queueItem.a;
                }
            }
        }

        if (itemToLoad != null) {
            MediaItemState newItemState = new MediaItemState();
            statusCache.itemState = newItemState;
            newItemState.clear();
            // Defaults: a null content id becomes "", a stream type of 0 or -1 becomes null, and a
            // duration or start time below 0 becomes null, so -1 counts as unset while 0 is kept.
            newItemState.contentId = itemToLoad.a != null ? itemToLoad.a : "";
            newItemState.streamType = !(itemToLoad.b == 0 || itemToLoad.b == -1) ? Integer.valueOf(itemToLoad.b) : null;
            newItemState.contentType = itemToLoad.c;
            newItemState.streamDuration = itemToLoad.e > -1 ? Long.valueOf(itemToLoad.e) : null;
            newItemState.mediaTracks = itemToLoad.f;
            newItemState.textTrackStyle = itemToLoad.g;
            newItemState.customData = itemToLoad.r;
            // The ad lists are wrapped as read-only views, not copied, so later changes to the
            // MediaInfo's lists show through.
            newItemState.adBreaks = itemToLoad.i == null ? null : Collections.unmodifiableList(itemToLoad.i);
            newItemState.adBreakClips = itemToLoad.j == null ? null : Collections.unmodifiableList(itemToLoad.j);
            newItemState.entity = itemToLoad.k;
            newItemState.vmapAdsRequest = itemToLoad.l;
            newItemState.startAbsoluteTime = itemToLoad.m > -1 ? Long.valueOf(itemToLoad.m) : null;
            newItemState.contentUrl = itemToLoad.o;
            MediaMetadata metadata = itemToLoad.d;
            if (metadata != null) {
                // The new metadata state is filled key by key from the metadata bundle; a key
                // whose type code falls outside 0..5 matches no case and is skipped.
                MediaMetadataState media = new MediaMetadataState();
                newItemState.metadata = media;
                media.values.clear();
                media.images = null;
                media.metadataType = metadata.c;
                BaseBundle data = metadata.b;
                for (String key : data.keySet()) {
                    // This exception ends the whole call after the new item state is already in
                    // the cache, leaving it with partial metadata, and sendStatusUpdate is never
                    // reached.
                    if (TextUtils.isEmpty(key)) {
                        throw new IllegalArgumentException("null and empty keys are not allowed");
                    }
                    // Code 0 picks the tag from the runtime class of the stored value (String 1,
                    // Integer 2, Double 3). Codes 1 to 5 read a fixed type: string, int, double,
                    // date as a Calendar, and long.
                    int type = MediaMetadata.f.b(key);
                    Object obj;
                    switch (type) {
                        case 0:
                            // Values of any other class are dropped without a tag.
                            obj = metadata.d.this$0.b.get(key);
                            if (obj != null) {
                                if (obj instanceof String) {
                                    String string = (String) obj;
                                    MediaMetadata.A1(1, key);
                                    media.values.put(key, new TaggedValue(1, string));
                                } else if (obj instanceof Integer) {
                                    Integer number = (Integer) obj;
                                    MediaMetadata.A1(2, key);
                                    media.values.put(key, new TaggedValue(2, number));
                                } else if (obj instanceof Double) {
                                    Double fraction = (Double) obj;
                                    MediaMetadata.A1(3, key);
                                    media.values.put(key, new TaggedValue(3, fraction));
                                }
                            }
                            break;
                        case 1:
                            obj = metadata.z1(key);
                            MediaMetadata.A1(1, key);
                            media.values.put(key, new TaggedValue(1, obj));
                            break;
                        case 2:
                            MediaMetadata.A1(2, key);
                            obj = data.getInt(key);
                            MediaMetadata.A1(2, key);
                            media.values.put(key, new TaggedValue(2, obj));
                            break;
                        case 3:
                            MediaMetadata.A1(3, key);
                            obj = data.getDouble(key);
                            MediaMetadata.A1(3, key);
                            media.values.put(key, new TaggedValue(3, obj));
                            break;
                        case 4:
                            MediaMetadata.A1(4, key);
                            String dateString = data.getString(key);
                            // A missing date string still stores a null Calendar under tag 4.
                            Calendar calendar = dateString != null ? DateParser.parse(dateString) : null;
                            MediaMetadata.A1(4, key);
                            media.values.put(key, new TaggedValue(4, calendar));
                            break;
                        case 5:
                            MediaMetadata.A1(5, key);
                            obj = data.getLong(key);
                            MediaMetadata.A1(5, key);
                            media.values.put(key, new TaggedValue(5, obj));
                            break;
                    }
                }
                List images = metadata.a;
                // An empty image list leaves images null rather than an empty list.
                if (!images.isEmpty()) {
                    media.images = images;
                }
            }
        } else {
            Logger statusLogger = MediaStatusCache.LOG;
            Log.e(statusLogger.tag, statusLogger.format("Cannot determine the item to load. Not updating MediaStatusModifier.", new Object[0]));
        }
        // This runs whether or not an item was found, so the request's f value reaches
        // setActiveTracks even after the error log.
        statusCollections.setActiveTracks(requestData.f);

        QueueState queueState = sessionState.queueState;
        // The queue is wiped first so that every failure branch below leaves it empty rather than
        // stale.
        queueState.queueData = null;
        queueState.currentItemId = null;
        queueState.repeatMode = null;
        queueState.items = null;
        queueState.extras = null;

        List immutableItems;
        if (queueData != null && queueData.g != null) {
            immutableItems = Collections.unmodifiableList(queueData.g);
        } else {
            immutableItems = null;
        }
        Logger logger = QueueState.LOG;
        // Queue data takes priority over MediaInfo. If the start index is out of range, the queue
        // is rejected with no fallback to MediaInfo; for example, two items with index 2 log
        // "Invalid number of items" and leave the queue empty.
        if (queueData != null && immutableItems != null) {
            int startIndex = queueData.h;
            if (startIndex < 0) {
                Log.e(logger.tag, logger.format("Invalid startIndex: " + startIndex, new Object[0]));
            } else if (startIndex >= immutableItems.size()) {
                Log.e(logger.tag, logger.format("Invalid number of items", new Object[0]));
            } else {
                // The list is copied, but the MediaQueueItem objects are shared with the request
                // and get their ids rewritten below.
                queueState.items = new ArrayList(immutableItems);
                queueState.repeatMode = queueData.f;
                queueState.queueData = queueData;
                for (MediaQueueItem item : (List<MediaQueueItem>) immutableItems) {
                    // nextItemId is not reset, so ids keep rising across loads; starting at 5,
                    // three items get 5, 6 and 7, and the counter ends at 8.
                    item.j.this$0.b = queueState.nextItemId++;
                }
                queueState.currentItemId = ((MediaQueueItem) immutableItems.get(queueData.h)).b;
            }
        } else if (mediaInfo != null) {
            // With only a MediaInfo, a one-item queue is built around it, and that item becomes
            // current.
            queueState.items = new ArrayList();
            MediaQueueItem.a builder = new MediaQueueItem.a(mediaInfo);
            builder.a.j.this$0.b = queueState.nextItemId++;
            queueState.items.add(builder.a());
            queueState.currentItemId = ((MediaQueueItem) queueState.items.get(0)).b;
        } else {
            Log.e(logger.tag, logger.format("The load request does not has MediaInfo or queue items, the queue will be empty", new Object[0]));
        }

        // Store the flag for every command bit set in the mask
        Boolean atExAdBreak = mediaManager.options.commandEnabled;
        statusCache.getClass();
        // The mask 0x40000 has only bit 18 set, so exactly one override is stored, keyed by 1L <<
        // 18, holding commandEnabled even if it is null.
        for (int i = 0; i < 64; i++) {
            long bitMask = 1L << i;
            if ((0x40000 & bitMask) != 0) {
                statusCache.commandOverrides.put(bitMask, atExAdBreak);
            }
        }
        // Reached on the error-logging paths too, so every load that does not throw ends with a
        // status update.
        mediaManager.sendStatusUpdate();
        return requestData;
    }
}
