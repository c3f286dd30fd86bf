package unnamed

import android.view.View
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val viewScopes = WeakHashMap<View, CoroutineScope>()

/**
 * The view's scope on the main thread, one per view for the view's life: views keep the scope they take
 * once (a DebounceTimer), so it runs their work while they are detached and attached again.
 */
fun View.viewScope(): CoroutineScope = viewScopes.getOrPut(this) {
    CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
