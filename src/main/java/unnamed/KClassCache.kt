/*
 * Holds five class-bound caches, each built from its own creator. It resolves a Java class to its
 * Kotlin class through classCache.
 */
package unnamed

import kotlin.reflect.jvm.internal.KClassImpl

val classCache = ClassBoundCache(KClassCreator.INSTANCE)
val functionCache = ClassBoundCache(FunctionCacheCreator)
val propertyCache = ClassBoundCache(PropertyCacheCreator)
val typeCache = ClassBoundCache(TypeCacheCreator)
val memberCache = ClassBoundCache(CacheMapFactory.instance)

fun <T: Any> getOrCreateKotlinClass(jClass: Class<T>): KClassImpl<T> {
    // T is erased, so the cast does not check the result against jClass.
    @Suppress("UNCHECKED_CAST")
    return classCache.lookup(jClass) as KClassImpl<T>
}
