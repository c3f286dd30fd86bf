// Stand-in for com.google.android.gms.cast.tv.ReceiverOptionsProvider of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv;

import android.content.Context;

/**
 * Named in the manifest meta-data com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME;
 * CastReceiverContext.initInstance creates it and asks it for the options.
 */
public interface ReceiverOptionsProvider {
    CastReceiverOptions getOptions(Context context);
}
