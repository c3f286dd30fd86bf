/*
 * A component that exposes a view of a chosen View subtype.
 */
package unnamed

import android.view.View

interface ViewProvider2<T : View> : Component {
    val view: T
}
