/*
 * Cast channel whose backing h2 is either chosen from an int code or passed in directly.
 */
package unnamed;

public final class CastChannelSession extends CastChannelBase implements CastChannelCallbacks {

    /**
     * Codes 1 to 6 each map to their own factory; any other value, including 0 or a negative,
     * falls to k.s().
     */
    private static com.google.android.gms.internal.cast.h2 selectSession(int i) {
        switch (i) {
            case 1:
		return com.google.android.gms.internal.cast.y.s();
            case 2:
		return com.google.android.gms.internal.cast.h0.s();
            case 3:
		return com.google.android.gms.internal.cast.p0.s();
            case 4:
		return com.google.android.gms.internal.cast.w0.s();
            case 5:
		return com.google.android.gms.internal.cast.f1.s();
            case 6:
		return com.google.android.gms.internal.cast.m1.s();
            default:
		return com.google.android.gms.internal.cast.k.s();
        }
    }
    
    public CastChannelSession(int i) {
        // The choice happens in a static method because only an expression can be evaluated before
        // the super call.
        super(selectSession(i));
    }

    public CastChannelSession(com.google.android.gms.internal.cast.h2 h) {
        super(h);
    }
}
