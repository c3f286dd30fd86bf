/*
 * Inheritable thread-local that gives each child thread its own HashMap copy of the parent's map
 * at creation, so later puts on one thread's map don't show in the other's; a null parent value
 * stays null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class InheritableMapThreadLocal extends InheritableThreadLocal {
    @Override // java.lang.InheritableThreadLocal
    public final Object childValue(Object obj) {
        Map map = (Map) obj;
        if (map == null) {
            return null;
        }
        return new HashMap(map);
    }
}
