/*
 * Filename filter with a mode set at construction: mode 0 accepts names starting with ".ae", and
 * any other mode accepts names that start with "event" and do not end with "_".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final int filterType;

    public PrefixFilenameFilter(int i) {
        this.filterType = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        switch (this.filterType) {
            case 0:
                return name.startsWith(".ae");
            default:
                Charset charset = FileConstants.charset;
                // For example, event1 passes but event1_ is rejected.
                return name.startsWith("event") && !name.endsWith("_");
        }
    }
}
