// Stand-in for com.google.android.gms.analytics.Tracker of Google Analytics for Android (play-services-analytics), which no registry serves.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the screen name set last and adds it to every hit sent. With no analytics service to send
 * to, a hit is only logged.
 */
public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.d("GAv4", "Hit: " + hit);
    }
}
