/*
 * Implements ShutdownSignal by forwarding subscribers to a lifecycle object, after passing that
 * object the Unknown reason in init.
 */
package unnamed

class LifecycleStateFlow : ShutdownSignal {

    @JvmField
    val lifecycle = com.tinder.scarlet.lifecycle.a(0)

    init {
        lifecycle.a_4.d(ShutdownSignal.Reason.Unknown)
    }

    override fun subscribe(subscriber: StateSubscriber<in ShutdownSignal.Reason>) {
        lifecycle.c(subscriber)
    }
}
