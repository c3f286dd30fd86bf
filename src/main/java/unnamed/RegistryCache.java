/*
 * Looks up registered extensions through a TypeNumberKey built from the field list and number; get
 * yields null when no entry matches. EMPTY is backed by Collections.emptyMap, so its lookups
 * always return null and it cannot be filled.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RegistryCache {
    public static final RegistryCache EMPTY;
    public static volatile RegistryCache instance;
    public final Map map;

    static {
        EMPTY = new RegistryCache(0);
    }

    public RegistryCache() {
        this.map = new HashMap();
    }

    public final RegisteredExtension get(FieldInfoList fieldInfoList, int number) {
        return (RegisteredExtension)this.map.get(new TypeNumberKey(number, fieldInfoList));
    }

    public RegistryCache(int marker) {
        this.map = Collections.emptyMap();
    }
}
