/*
 * Pairs a CoroutineContext with a Throwable and forwards every context operation to the wrapped
 * context c.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ExceptionalContext(val c: CoroutineContext, val throwable: Throwable): kotlin.coroutines.CoroutineContext by c {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return c[key]
    }

    /**
     * plus and minusKey return results built from c alone, so neither the wrapper nor its
     * throwable appears in them.
     */
    override fun plus(context: CoroutineContext): kotlin.coroutines.CoroutineContext {
        return c.plus(context)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return c.fold(initial, operation)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext {
        return c.minusKey(key)
    }


}
