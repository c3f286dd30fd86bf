/*
 * Holds a copy-on-write list of MenuProvider listeners, an untyped map and a runnable given at
 * construction, all as public fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
    /**
     * Copy-on-write lets the list be iterated while listeners are added or removed.
     */
    public final CopyOnWriteArrayList<MenuProvider> listeners = new CopyOnWriteArrayList<>();
    public final HashMap cache = new HashMap();
    public final Runnable runnable;

    public static final class Holder {
    }

    public CallbackRegistry(Runnable runnable) {
        this.runnable = runnable;
    }
}
