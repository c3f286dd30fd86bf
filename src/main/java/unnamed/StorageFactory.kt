/*
 * Declares creation methods whose return types come from the internal storage package of the
 * Kotlin reflection runtime. The file-level suppression lets that internal package be referenced
 * from here. The methods take compute lambdas, and one of them also takes an EmptyList default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.a
import kotlin.reflect.jvm.internal.impl.storage.b

interface StorageFactory {
    fun createLock(): LockBasedStorageManager.c
    fun createCache(
        key: CacheKey,
        value: CacheValue,
    ): b
    fun createFunction(compute: (Any?) -> Any?): LockBasedStorageManager.j
    fun createReentrantLock(): LockBasedStorageManager.b
    fun createMemoizedFunctionWithDefault(
        defaultValue: EmptyList,
        compute: () -> Any?,
    ): a
    fun createLazyValue(compute: () -> Any?): LockBasedStorageManager.f
    fun createNullableFunction(compute: (Any?) -> Any?): LockBasedStorageManager.k
    fun createNotNullLazyValue(compute: () -> Any?): LockBasedStorageManager.h
}
