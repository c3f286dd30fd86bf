/*
 * Shared validator that accepts only modes 0 and 1; every other int, negatives included, is
 * rejected.
 */
package unnamed;

public final class ValidModeChecker implements IntValidator {
    public static final ValidModeChecker instance = new ValidModeChecker();

    @Override
    public final boolean isValid(int mode) {
        return mode == 0 || mode == 1;
    }
}
