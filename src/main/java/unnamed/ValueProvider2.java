package unnamed;

/**
 * Provides a set of internal value getters.
 */
public interface ValueProvider2 {
    <T> T provide(Supplier<T> getter);

    /**
     * provide receives the getter itself, not its value, so get runs only if provide calls it.
     */
    interface Supplier<T> {
        T get();
    }

}
