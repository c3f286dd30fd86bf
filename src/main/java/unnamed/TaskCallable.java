/*
 * Callable that does one of two jobs chosen by mode. Mode 0 returns
 * ContentRequestRoomCache.collectPageLinkIds for the given cache and list. Any other mode answers
 * a cast launch request by comparing the string in the request's credentialsData.a with
 * loginManager.getHash().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.tv.CastLaunchRequest;

import dk.torletro.content.models.contentrequest.persistence.ContentRequestRoomCache;
import dk.torletro.ott.leanback.core.app.CastReceiverOptionsProvider;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class TaskCallable implements Callable {
    public final int mode;
    public final Object first;
    public final Object second;

    public TaskCallable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch(this.mode) {
            case 0: {
                List list = (List)this.first;
                return ContentRequestRoomCache.collectPageLinkIds((ContentRequestRoomCache)this.second, list);
            }
            default: {
                CastReceiverOptionsProvider.LaunchRequestHandler handler = (CastReceiverOptionsProvider.LaunchRequestHandler)this.first;
                CastLaunchRequest launchRequest = (CastLaunchRequest)this.second;
                RuntimeChecks.checkParam("this$0", handler);
                RuntimeChecks.checkParam("$launchRequest", launchRequest);
                CredentialsData credentialsData = launchRequest.a;
                // Returns true only when both strings are non-empty and equal. In that case a
                // DeferredAction(11, handler) is posted to the main looper to run one second (1000
                // ms) later, so the call returns before that action runs. A missing
                // credentialsData or a null or empty string gives false, and getHash must not
                // return null, since its length is read.
                if(credentialsData != null && (credentialsData.a != null)) {
                    String hash = credentialsData.a;
                    String storedHash = handler.loginManager.getHash();
                    if(hash.length() > 0 && storedHash.length() > 0 && RuntimeChecks.areEqual(hash, storedHash)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(11, handler), TimeUnit.SECONDS.toMillis(1L));
                        return true;
                    }
                }

                return false;
            }
        }
    }
}
