// Stand-in for com.google.android.gms.cast.tv.CastReceiverOptions of the Cast TV receiver SDK (play-services-cast-tv), which no registry serves.
package com.google.android.gms.cast.tv;

import android.content.Context;

import com.google.android.gms.tasks.Task;

/** The receiver's options: here only the launch request checker. */
public class CastReceiverOptions {
    private final LaunchRequestChecker launchRequestChecker;

    private CastReceiverOptions(LaunchRequestChecker launchRequestChecker) {
        this.launchRequestChecker = launchRequestChecker;
    }

    /** Decides whether the app takes a sender's launch request. */
    public interface LaunchRequestChecker {
        Task<Boolean> checkLaunchRequestSupported(CastLaunchRequest launchRequest);
    }

    public static class Builder {
        private LaunchRequestChecker launchRequestChecker;

        public Builder(Context context) {
        }

        public Builder setLaunchRequestChecker(LaunchRequestChecker checker) {
            this.launchRequestChecker = checker;
            return this;
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions(launchRequestChecker);
        }
    }
}
