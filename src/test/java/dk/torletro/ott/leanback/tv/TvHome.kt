@file:JvmName("TvHome")

package dk.torletro.ott.leanback.tv

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dk.torletro.ott.leanback.browse.content.RowsFragment
import org.junit.Assert.assertTrue

/** The home page's rows as the app shows them (the RowsFragment of the foreground activity). */
fun TvSession.homeRows(): RowsFragment? = (foreground() as? FragmentActivity)?.supportFragmentManager?.let { rows(it) }

private fun rows(fm: FragmentManager): RowsFragment? =
    fm.fragments.firstNotNullOfOrNull { f: Fragment -> f as? RowsFragment ?: rows(f.childFragmentManager) }

/** Presses key until the focused view shows text (at most max presses). */
fun TvSession.pressUntilFocused(key: String, text: String, max: Int = 4): Boolean {
    repeat(max + 1) { i ->
        val focus = foreground()?.window?.decorView?.findFocus()
        if (focus != null && texts(focus).contains(text)) return true
        if (i < max) press(key)
    }
    return false
}

private fun texts(view: android.view.View): String = when (view) {
    is android.widget.TextView -> view.text.toString()
    is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
    else -> ""
}

/** Settles until [done] holds, for up to 20 s; else fails with [what] and the screen. */
fun TvSession.await(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) settle(250)
    assertTrue(what + "\n" + describe(), done())
}

/** The focused view's line of the screen's description, or "". */
fun TvSession.focused(): String = describe().lines().firstOrNull { it.startsWith("focused:") }.orEmpty()

/** Home → settings sidebar, then the item whose text starts with [item]. */
fun TvSession.openSettingsItem(item: String) {
    press("BACK")
    for (i in 0 until 8) if (!describe().contains("My account")) press("DPAD_RIGHT")
    press("DPAD_DOWN")
    for (i in 0 until 15) if (!focused().contains("\"$item")) press("DPAD_DOWN")
    for (i in 0 until 15) if (!focused().contains("\"$item")) press("DPAD_UP")
    assertTrue(describe(), focused().contains("\"$item"))
    press("OK")
}

/** Whether a text view showing exactly [text] is drawn: shown, of some size and not clipped away by the views around it. */
fun TvSession.drawn(text: String): Boolean = foreground()?.window?.decorView?.let { drawn(it, text) } == true

private fun drawn(view: android.view.View, text: String): Boolean = view.isShown && when (view) {
    is android.widget.TextView -> view.text.toString() == text && view.getGlobalVisibleRect(android.graphics.Rect())
    is android.view.ViewGroup -> (0 until view.childCount).any { drawn(view.getChildAt(it), text) }
    else -> false
}
