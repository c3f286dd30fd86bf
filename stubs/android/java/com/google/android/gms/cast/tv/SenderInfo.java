// Stand-in for com.google.android.gms.cast.tv.SenderInfo of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv;

/** A sender connected to the receiver. */
public class SenderInfo {
    private final String senderId;

    public SenderInfo(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }
}
