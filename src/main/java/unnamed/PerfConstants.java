package unnamed;

public final class PerfConstants {
    /**
     * Assigned in the static block before SharedDefaults is touched.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the shared instance forces its class to be initialized.
        SharedDefaults sharedDefaults = SharedDefaults.INSTANCE;
    }
}
