/*
 * Runnable that holds one owner and two arguments and, when run, hands them to the call chosen by
 * the integer type given at construction.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;

import com.google.common.collect.ImmutableMap;

import tv.agama.emp.client.EMPClientServerOOP;

public final class DeferredCall implements Runnable {
    public final int type;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    public DeferredCall(int i, Object obj, Object obj2, Object obj22) {
        this.type = i;
        this.owner = obj;
        this.firstArg = obj2;
        this.secondArg = obj22;
    }

    @Override
    public final void run() {
        // Each case casts the fields to fixed types, so the constructor arguments must match the
        // type number or run throws ClassCastException.
        switch (this.type) {
            case 0:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.owner, (ImmutableMap) this.firstArg, (Timeline) this.secondArg);
                break;
            case 1:
                CursorCancellation cursorCancellation = (CursorCancellation) this.owner;
                Query query = (Query) this.firstArg;
                QueryInterceptorProgram queryInterceptorProgram = (QueryInterceptorProgram) this.secondArg;
                Intrinsics.f("this$0", cursorCancellation);
                Intrinsics.f("$query", query);
                Intrinsics.f("$queryInterceptorProgram", queryInterceptorProgram);
                // Reports the query's SQL together with the program's cached bind arguments to the
                // owner's query callback.
                cursorCancellation.queryCallback.onQuery(query.getSql(), queryInterceptorProgram.bindArgsCache);
                break;
            // Every type other than 0 and 1 lands here and passes a String and a byte array to a
            // static helper of the owner's class.
            default:
                EMPClientServerOOP.b((EMPClientServerOOP) this.owner, (String) this.firstArg, (byte[]) this.secondArg);
                break;
        }
    }
}
