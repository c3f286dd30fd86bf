package unnamed;

public final class CastSessionWrapper extends CastChannelBase implements CastChannelCallbacks {

    // Always fails with a NullPointerException before the superclass is initialized.
    public CastSessionWrapper() {
        super(java.util.Objects.requireNonNull((com.google.android.gms.internal.cast.h2) null));
    }

    /**
     * Only this constructor can yield an instance. The session goes to CastChannelBase unchanged.
     */
    public CastSessionWrapper(com.google.android.gms.internal.cast.h2 h) {
        super(h);
    }
}
