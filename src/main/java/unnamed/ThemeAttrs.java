package unnamed;

/**
 * contains the attributes in the theme.
 */
public final class ThemeAttrs {
    public static final int[] ATTRS = new int[]{
            2130969922,
            2130969923,
            2130969924,
            2130969925,
            2130969926,
            2130969927
    };
}
