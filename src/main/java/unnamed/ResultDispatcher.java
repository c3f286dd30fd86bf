/*
 * Posts a fetch outcome to the given Handler's thread for the shared callback. Result code 0 posts
 * a success runnable that carries the result, and any other code posts a failure runnable that
 * carries that code.
 */
package unnamed;

import android.os.Handler;

public final class ResultDispatcher {
    public final MiscUtils callback;
    public final Handler handler;

    public ResultDispatcher(TypefaceHelper.CallbackAdapter callbackAdapter, Handler handler) {
        this.callback = callbackAdapter;
        this.handler = handler;
    }

    public final void dispatch(FetchResult fetchResult) {
        int resultCode = fetchResult.resultCode;
        Handler handler = this.handler;
        MiscUtils miscUtils = this.callback;
        if (resultCode == 0) {
            handler.post(new SuccessRunnable(miscUtils, fetchResult.result));
        } else {
            handler.post(new FailureRunnable(miscUtils, resultCode));
        }
    }
}
