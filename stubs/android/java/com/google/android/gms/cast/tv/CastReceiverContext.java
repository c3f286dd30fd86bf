// Stand-in for com.google.android.gms.cast.tv.CastReceiverContext of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.cast.tv.media.MediaManager;

import java.util.Collection;
import java.util.Collections;

/** The process-wide Cast receiver: created once, started while the app is in the foreground. */
public class CastReceiverContext {
    private static CastReceiverContext instance;

    private final Context context;
    private final MediaManager mediaManager = new MediaManager();
    private final CastReceiverOptions options;
    private boolean started;

    private CastReceiverContext(Context context) {
        this.context = context;
        this.options = readOptions(context);
    }

    /**
     * As the SDK does, creates the ReceiverOptionsProvider named by the application's meta-data
     * com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME and takes its options.
     */
    private static CastReceiverOptions readOptions(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null
                    : metaData.getString("com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME");
            if (className == null) {
                return new CastReceiverOptions.Builder(context).build();
            }
            ReceiverOptionsProvider provider = (ReceiverOptionsProvider) Class.forName(className)
                    .getDeclaredConstructor().newInstance();
            return provider.getOptions(context);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to create the receiver options provider", e);
        }
    }

    public static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new CastReceiverContext(context.getApplicationContext());
        }
    }

    public static CastReceiverContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CastReceiverContext.initInstance() was not called");
        }
        return instance;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    /** The connected senders; none connect to the stand-in. */
    public Collection<SenderInfo> getSenders() {
        return Collections.emptyList();
    }

    /** No sender connects to the stand-in, so no event is ever sent and the callback is not kept. */
    public void registerEventCallback(EventCallback callback) {
    }

    /** Nothing is kept by registerEventCallback, so there is nothing to remove. */
    public void unregisterEventCallback(EventCallback callback) {
    }

    /** Callback for sender events. */
    public abstract static class EventCallback {
        public void onSenderConnected(SenderInfo senderInfo) {
        }
    }
}
