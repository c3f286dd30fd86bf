/*
 * Shows toasts: ToastHelper.show takes a text, the Context extension a string resource id.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object ToastHelper {
    @JvmStatic
    fun show(context: Context, message: String, length: Int) = Toast.makeText(context, message, length).show()
}

fun Context.showToast(resId: Int, length: Int) = Toast.makeText(this, resId, length).show()
