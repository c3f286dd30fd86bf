/*
 * Collects values from a flow and re-emits each one into a shared flow, suspending while it emits.
 */
package dk.soltanex.coroutine

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow


internal class EmissionForwarder<T>(
	private val destinationFlow: MutableSharedFlow<T>
) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		destinationFlow.emit(value)
	}
}
