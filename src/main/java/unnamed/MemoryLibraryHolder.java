/*
 * Holder whose static initializer sets ZERO to 0 and references the libcore.io.Memory class.
 */
package unnamed;

import libcore.io.Memory;

public final class MemoryLibraryHolder {
    public static final int ZERO;

    static {
        ZERO = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
