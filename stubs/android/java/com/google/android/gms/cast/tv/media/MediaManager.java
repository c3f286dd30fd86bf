// Stand-in for com.google.android.gms.cast.tv.media.MediaManager of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv.media;

import android.content.Intent;

/** The receiver's media session. No sender connects to the stand-in, so it handles no intent. */
public class MediaManager {
    /** Returns true when the intent was a Cast media intent and was handled. */
    public boolean onNewIntent(Intent intent) {
        return false;
    }
}
