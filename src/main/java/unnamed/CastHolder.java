package unnamed;

public final class CastHolder {
    /**
     * A single shared instance is created when the class loads.
     */
    public static final com.google.android.gms.internal.cast.f2 sharedInstance = new com.google.android.gms.internal.cast.f2();

    static {
        // Reading the default flag set makes sure its class is initialized.
        CastFlagSet defaults = CastFlagSet.DEFAULT;
    }
}
