// Stand-in for com.nielsen.app.sdk.AppSdk of the Nielsen App SDK, which no registry serves.
package com.nielsen.app.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * The SDK instance of one app (its app info names the Nielsen app id): a viewing session is play
 * with the channel, loadMetadata with the content, the playhead as it moves, stop and end. With no
 * Nielsen collection to send to, each call is only logged (tag {@code NielsenAppSdk}).
 */
public class AppSdk {
    private static final String TAG = "NielsenAppSdk";

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        Log.i(TAG, "init " + appInfo);
    }

    public void play(JSONObject channelInfo) {
        Log.i(TAG, "play " + channelInfo);
    }

    public void loadMetadata(JSONObject metadata) {
        Log.i(TAG, "loadMetadata " + metadata);
    }

    public void setPlayheadPosition(long position) {
        Log.i(TAG, "setPlayheadPosition " + position);
    }

    public void stop() {
        Log.i(TAG, "stop");
    }

    public void end() {
        Log.i(TAG, "end");
    }
}
