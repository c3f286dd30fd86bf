/*
 * Shows or hides the soft keyboard for a Compose view through the controller of the window found
 * for it, falling back to a legacy controller. findWindow climbs the parent chain to the first
 * WindowProvider; at the root it unwraps the context to an Activity instead. Each show or hide
 * call searches again, so the result follows the view's current attachment.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.AndroidComposeView

class ImeController(val view: AndroidComposeView) {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the legacy controller must first be reached from
     * a single thread; it is created only when a fallback happens.
     */
    val legacyImeController: LegacyImeController by lazy(LazyThreadSafetyMode.NONE) {
        LegacyImeController(view)
    }

    fun findWindow(): ImeWindowInfo? {
        var viewForFocus: View = view
        var window: Window?
        while (true) {
            if (viewForFocus is WindowProvider) {
                window = viewForFocus.window()
                break
            }
            val parentView = viewForFocus.parent as? View
            if (parentView == null) {
                // The root view only uses the activity window when it is that window's decor view.
                var context: Context = viewForFocus.context
                var windowFromContext: Window? = null
                // Unwraps ContextWrapper layers until an Activity is found; a context that is
                // neither leaves windowFromContext null.
                while (true) {
                    if (context is Activity) {
                        windowFromContext = context.window
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                window = if (windowFromContext?.decorView === viewForFocus) windowFromContext else null
                break
            }
            viewForFocus = parentView
        }

        return window?.let { ImeWindowInfo(it, view) }
    }

    fun showSoftInput(imm: InputMethodManager) {
        val imeWindowInfo = findWindow()
        // The fallback runs whenever the chain yields null, as when no window was found or it has
        // no controller.
        imeWindowInfo?.controller?.show() ?: legacyImeController.showSoftInput(imm)
    }

    fun hideSoftInput(imm: InputMethodManager) {
        val imeWindowInfo = findWindow()
        imeWindowInfo?.controller?.hide() ?: legacyImeController.hideSoftInput(imm)
    }
}
