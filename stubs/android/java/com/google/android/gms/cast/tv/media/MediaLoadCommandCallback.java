// Stand-in for com.google.android.gms.cast.tv.media.MediaLoadCommandCallback of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.tasks.Task;

/** The app's handler of a sender's load request; MediaManager.onNewIntent calls it for a LOAD intent. */
public abstract class MediaLoadCommandCallback {
    public Task<MediaLoadRequestData> onLoad(String senderId, MediaLoadRequestData loadRequestData) {
        return null;
    }
}
