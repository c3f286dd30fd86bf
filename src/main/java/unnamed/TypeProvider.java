package unnamed;

/**
 * Exposes a Java class.
 */
public interface TypeProvider {

    /**
     * Returns the Java class.
     *
     * @return the Java class.
     */
    Class<?> getJavaClass();
}
