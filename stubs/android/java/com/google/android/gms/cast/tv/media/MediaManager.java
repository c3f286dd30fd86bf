// Stand-in for com.google.android.gms.cast.tv.media.MediaManager of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv.media;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.cast.MediaLoadRequestData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The receiver's media session. The Cast framework hands a sender's load request to the app as an
 * intent with the action {@link #ACTION_LOAD}; the real SDK's extras are its own, so the stand-in
 * takes the request as the JSON of MediaLoadRequestData.toJson() under the extra "loadRequestData"
 * and the sender id under "senderId". No sender connects, so no status is sent anywhere.
 */
public class MediaManager {
    private static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";

    private MediaLoadCommandCallback mediaLoadCommandCallback;
    private MediaLoadRequestData loadedData;

    public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
        this.mediaLoadCommandCallback = callback;
    }

    /** Returns true when the intent was a Cast media intent and was handled. */
    public boolean onNewIntent(Intent intent) {
        if (intent == null || !ACTION_LOAD.equals(intent.getAction())) {
            return false;
        }
        String json = intent.getStringExtra("loadRequestData");
        if (json == null || mediaLoadCommandCallback == null) {
            Log.w("MediaManager", "LOAD intent without a load request or a load command callback");
            return true;
        }
        try {
            MediaLoadRequestData data = MediaLoadRequestData.fromJson(new JSONObject(json));
            mediaLoadCommandCallback.onLoad(intent.getStringExtra("senderId"), data);
        } catch (JSONException e) {
            Log.w("MediaManager", "LOAD intent with a malformed load request", e);
        }
        return true;
    }

    /** Keeps the loaded media for the media status. */
    public void setDataFromLoad(MediaLoadRequestData loadRequestData) {
        this.loadedData = loadRequestData;
    }

    /** Sends the media status to the connected senders: none connect to the stand-in. */
    public void broadcastMediaStatus() {
    }
}
