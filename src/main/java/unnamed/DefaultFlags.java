/*
 * Declares only a zero NO_FLAGS constant on top of BaseFlags.
 */
package unnamed;

public final class DefaultFlags extends BaseFlags {
    public static final int NO_FLAGS = 0;
}
