package unnamed;

import java.util.regex.Pattern;

/**
 * Holds a zero flags constant; loading the class also compiles a ${...} placeholder pattern.
 */
public final class PlaceholderPatterns {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
