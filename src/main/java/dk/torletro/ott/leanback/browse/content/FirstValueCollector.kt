/*
 * Passes the first element of each emitted pair on to the wrapped collector and drops the second.
 */
package dk.torletro.ott.leanback.browse.content

import kotlinx.coroutines.flow.FlowCollector

class FirstValueCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Pair<T, *>> {

    override suspend fun emit(value: Pair<T, *>) {
        collector.emit(value.first)
    }
}
