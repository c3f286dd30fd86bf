/*
 * Defines a coroutine context element that supplies a Float fraction through getFraction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 浮動小数点値を提供するコルーチンコンテキスト要素
 */
public interface FloatContextElement : CoroutineContext.Element {
    /**
     * All implementers share Key, so a context holds at most one of them.
     */
    override val key: CoroutineContext.Key<*> get() = Key

    public fun getFraction(): Float

    object Key : CoroutineContext.Key<FloatContextElement>

    companion object {
        const val DEFAULT = 0
    }
}
