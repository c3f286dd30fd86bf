/*
 * Holds ATTRS, a single static array of three int values, handed out by reference.
 */
package unnamed;

public final class StyleableAttrs {
    public static final int[] ATTRS = {2130968782, 2130968948, 2130969834};
}
