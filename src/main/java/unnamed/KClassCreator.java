/*
 * Singleton function that takes a Java Class argument and returns a new Kotlin KClassImpl for it;
 * an argument that is not a Class fails the cast.
 */
package unnamed;

import kotlin.reflect.jvm.internal.KClassImpl;

public final class KClassCreator implements Callback1
{
    public static final KClassCreator INSTANCE;
    
    static {
        INSTANCE = new KClassCreator();
    }
    
    @Override
    public final Object invoke(final Object o) {
        final Class clazz = (Class)o;
        final ClassBoundCache cache = KClassCacheKt.getClassCache();
        ww1.f("it", (Object)clazz);
        return new KClassImpl(clazz);
    }
}
