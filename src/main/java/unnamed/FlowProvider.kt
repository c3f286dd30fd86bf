/*
 * Marks a mutable value that also exposes its value as a ValueFlow.
 */
package unnamed

interface FlowProvider<T> : MutableValue<T> {
    val flow: ValueFlow<T>
}
