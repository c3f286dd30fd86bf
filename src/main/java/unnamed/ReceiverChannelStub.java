package unnamed;

public final class ReceiverChannelStub extends MessageBuilderBase implements CastChannelCallbacks {
    public ReceiverChannelStub() {
        super(unavailable());
    }

    /**
     * The usable constructor: the given instance goes straight to the superclass.
     */
    public ReceiverChannelStub(com.google.android.gms.internal.cast.h2 defaultInstance) {
        super(defaultInstance);
    }

    // The no-argument constructor always fails before the superclass is initialised
    private static com.google.android.gms.internal.cast.h2 unavailable() {
        throw null;
    }
}
