/*
 * Turns a Cast JSON request into typed request data and hands it to the owner's f. Type 0 builds
 * SeekRequestData, and any other type builds QueueUpdateRequestData after rejecting duplicate item
 * ids. Both attach a RequestResultCallback for the request before dispatch. Every throwable is
 * rethrown unchanged, including checked ones.
 */
package unnamed;

import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.tv.media.QueueUpdateRequestData;
import com.google.android.gms.cast.tv.media.SeekRequestData;
import com.google.android.gms.internal.cast_tv.zzv;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestHandlerImpl implements RequestHandler {
    /**
     * 0 selects the seek branch; every other value selects the queue update branch.
     */
    public final int type;
    public final com.google.android.gms.internal.cast_tv.b owner;

    public RequestHandlerImpl(com.google.android.gms.internal.cast_tv.b owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override // unnamed.RequestHandler
    public final void handle(String str, JSONObject json, ResponseCallback callback) {
        try {
            switch (this.type) {
                case 0:
                    com.google.android.gms.internal.cast_tv.b seekOwner = this.owner;
                    seekOwner.getClass();
                    Parcelable.Creator<SeekRequestData> seekCreator = SeekRequestData.CREATOR;
                    BundleWrapper requestInfo = BundleWrapper.fromJson(json);
                    // optString gives an empty string when the key is missing, so playbackState
                    // stays 0. PLAYBACK_START maps to 1 and PLAYBACK_PAUSE to 2.
                    String resumeState = json.optString("resumeState");
                    int playbackState = 0;
                    if (resumeState.equals("PLAYBACK_START")) {
                        playbackState = 1;
                    } else if (resumeState.equals("PLAYBACK_PAUSE")) {
                        playbackState = 2;
                    }
                    Long currentTimeMs = null;
                    // The has check keeps an absent time null; optDouble would give NaN, and
                    // casting that yields 0. Seconds become milliseconds, so 1.25 gives 1250, and
                    // the cast drops fractions toward zero.
                    if (json.has("currentTime")) {
                        double currentTime = json.optDouble("currentTime");
                        Pattern pattern = MediaTimeUtils.pattern;
                        currentTimeMs = Long.valueOf((long) (currentTime * 1000.0d));
                    }
                    Long relativeTimeMs = null;
                    // relativeTime follows the same rule and stays null when absent.
                    if (json.has("relativeTime")) {
                        double relativeTime = json.optDouble("relativeTime");
                        Pattern pattern2 = MediaTimeUtils.pattern;
                        relativeTimeMs = Long.valueOf((long) (relativeTime * 1000.0d));
                    }
                    SeekRequestData seekRequestData = new SeekRequestData(requestInfo, playbackState, currentTimeMs, relativeTimeMs);
                    RequestResultCallback seekCallback = new RequestResultCallback(seekOwner, str, json);
                    // The callback is attached to the request data before it is passed to f0 with
                    // the caller's callback.
                    seekRequestData.b.c = seekCallback;
                    seekOwner.f.f0(str, seekRequestData, callback);
                    return;
                default:
                    com.google.android.gms.internal.cast_tv.b queueOwner = this.owner;
                    queueOwner.getClass();
                    Parcelable.Creator<QueueUpdateRequestData> queueCreator = QueueUpdateRequestData.CREATOR;
                    BundleWrapper queueRequestInfo = BundleWrapper.fromJson(json);
                    Integer currentItemId = null;
                    Long queueTimeMs = null;
                    // Optional fields use has checks, so absent keys become null, not optInt's
                    // default of 0.
                    if (json.has("currentItemId")) {
                        currentItemId = Integer.valueOf(json.optInt("currentItemId"));
                    }
                    if (json.has("currentTime")) {
                        // Same seconds-to-milliseconds rule as the seek branch, so 2.7 gives
                        // 2700 ms here too.
                        double currentTime2 = json.optDouble("currentTime");
                        Pattern pattern3 = MediaTimeUtils.pattern;
                        queueTimeMs = Long.valueOf((long) (currentTime2 * 1000.0d));
                    }
                    Integer jump = null;
                    if (json.has("jump")) {
                        jump = Integer.valueOf(json.optInt("jump"));
                    }
                    // An absent items key leaves queueItems null. A present array yields a list,
                    // which can be empty if every entry is malformed.
                    JSONArray items = json.optJSONArray("items");
                    ArrayList queueItems = null;
                    if (items != null) {
                        queueItems = new ArrayList();
                        for (int i = 0; i < items.length(); i++) {
                            try {
                                // A malformed entry is logged and skipped, and the rest of the
                                // array is still read.
                                queueItems.add(new MediaQueueItem(items.optJSONObject(i)));
                            } catch (JSONException e) {
                                CastLogger logger = QueueUpdateRequestData.i;
                                Log.w(logger.tag, logger.format("Malformed MediaQueueItem, ignoring this one", new Object[]{e}));
                            }
                        }
                    }
                    // repeatMode and shuffle are null when absent, leaving them unset in the
                    // request.
                    Integer repeatMode = json.has("repeatMode") ? MediaHelpers.repeatModeFromString(json.optString("repeatMode")) : null;
                    Boolean shuffle = json.has("shuffle") ? Boolean.valueOf(json.optBoolean("shuffle")) : null;
                    QueueUpdateRequestData queueUpdateRequestData = new QueueUpdateRequestData(queueRequestInfo, currentItemId, queueTimeMs, jump, queueItems, repeatMode, shuffle);
                    zzv invalidRequest = new zzv("INVALID_REQUEST");
                    List list = queueUpdateRequestData.f;
                    // Lists of 0 or 1 items cannot hold duplicates, so the check is skipped.
                    if (list != null && list.size() > 1) {
                        HashSet itemIds = new HashSet();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Integer itemId = ((MediaQueueItem) it.next()).b;
                            // Items are compared by their b value, so ids 1, 2, 1 fail on the
                            // third item. Two null ids also count as duplicates because HashSet
                            // holds null.
                            if (!itemIds.contains(itemId)) {
                                itemIds.add(itemId);
                            } else {
                                CastLogger logger = com.google.android.gms.internal.cast_tv.b.n;
                                Log.w(logger.tag, logger.format("queue update has duplicate queue items", new Object[0]));
                                // The outer catch rethrows this unchanged, so a duplicate stops
                                // the request before s1 is called.
                                throw invalidRequest;
                            }
                        }
                    }
                    RequestResultCallback queueCallback = new RequestResultCallback(queueOwner, str, json);
                    queueUpdateRequestData.b.c = queueCallback;
                    queueOwner.f.s1(str, queueUpdateRequestData, callback);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, and T is inferred as RuntimeException at the call site, so no
        // throws clause is needed. The return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
