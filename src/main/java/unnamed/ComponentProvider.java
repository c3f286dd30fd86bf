/*
 * BinderProvider whose store is one BasicLoggerBinder, created with the instance and returned by
 * every getStore call. getName always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ComponentProvider implements BinderProvider {
    public final BasicLoggerBinder store = new BasicLoggerBinder();

    public ComponentProvider() {
        new ConcurrentHashMap();
        new ThreadLocal();
        new InheritableMapThreadLocal();
    }

    @Override
    public final LoggerBinder getStore() {
        return store;
    }

    @Override
    public final String getName() {
        throw new UnsupportedOperationException();
    }

}
