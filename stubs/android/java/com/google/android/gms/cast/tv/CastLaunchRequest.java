// Stand-in for com.google.android.gms.cast.tv.CastLaunchRequest of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.CredentialsData;

/** A sender's request to launch the receiver app, with the credentials the sender set. */
public class CastLaunchRequest {
    private final CredentialsData credentialsData;

    public CastLaunchRequest(CredentialsData credentialsData) {
        this.credentialsData = credentialsData;
    }

    public CredentialsData getCredentialsData() {
        return credentialsData;
    }
}
