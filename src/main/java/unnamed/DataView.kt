package unnamed

import android.view.View

/** A view of the synopsis screens built in code, with the model type [D] it shows; [view] is its root. */
interface DataView<V : View, D> {
    val view: V
}
