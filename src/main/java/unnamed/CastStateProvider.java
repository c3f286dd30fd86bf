/*
 * Wraps an h2 value in the base channel class. The int constructor picks one of five defaults by
 * variant, and the second constructor accepts any h2 directly.
 */
package unnamed;

public final class CastStateProvider extends CastChannelBase implements CastChannelCallbacks {
    public CastStateProvider(int i) {
        super(createDefault(i));
    }

    // Picks the default instance for the given variant
    private static com.google.android.gms.internal.cast.h2 createDefault(int i) {
        // Values 2 to 5 each pick their own s() call; any other value, such as 0, 1 or 6, falls
        // through to v.s().
        return i == 2 ? com.google.android.gms.internal.cast.d0.s()
                : i == 3 ? com.google.android.gms.internal.cast.l0.s()
                : i == 4 ? com.google.android.gms.internal.cast.t0.s()
                : i == 5 ? com.google.android.gms.internal.cast.a1.s()
                : com.google.android.gms.internal.cast.v.s();
    }

    public CastStateProvider(com.google.android.gms.internal.cast.h2 value) {
        super(value);
    }
}
