package unnamed

import android.view.View
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private val viewScopes = WeakHashMap<View, CoroutineScope>()

/**
 * The view's scope on the main thread, one per view; it is cancelled when the view is detached from
 * its window, and a later call gives a new one.
 */
fun View.viewScope(): CoroutineScope = viewScopes.getOrPut(this) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            viewScopes.remove(v)
            scope.cancel()
        }
    })
    scope
}
