/*
 * Shared singleton callback that takes a Class and returns a new, empty ConcurrentHashMap on every
 * call; the class passed in does not shape the map.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheMapFactory implements Callback1 {
    public static final CacheMapFactory instance = new CacheMapFactory();

    @Override
    public final Object invoke(Object obj) {
        Class it = (Class) obj;
        ClassBoundCache cache = KClassCacheKt.getClassCache();
        Intrinsics.f("it", it);
        ConcurrentHashMap<Object, Object> concurrentHashMap = new ConcurrentHashMap<>();
        return concurrentHashMap;
    }
}
