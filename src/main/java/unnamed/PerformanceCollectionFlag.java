/*
 * Flag descriptor whose getFlagName gives "isEnabled" and whose getPreferenceKey gives the
 * performance collection preference key; it passes 0 to its DiffCallback base.
 */
package unnamed;

public final class PerformanceCollectionFlag extends DiffCallback {
    public static PerformanceCollectionFlag instance;

    @Override
    public final String getFlagName() {
        return "isEnabled";
    }

    @Override
    public final String getPreferenceKey() {
        return "firebase_performance_collection_enabled";
    }

    public PerformanceCollectionFlag() {
        super(0);
    }
}
