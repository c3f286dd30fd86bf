/*
 * Extends ConstantsBase with one int constant, DEFAULT_MODE, equal to zero.
 */
package unnamed;

public final class ProviderConstants extends ConstantsBase {
    public static final int DEFAULT_MODE = 0;
}
