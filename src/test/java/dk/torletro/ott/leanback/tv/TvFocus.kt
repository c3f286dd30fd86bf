@file:JvmName("TvFocus")

package dk.torletro.ott.leanback.tv

/** Presses key until the focused view shows text (at most max presses), as a user looks for a card. */
fun TvSession.pressUntilFocused(key: String, text: String, max: Int = 8): Boolean {
    repeat(max + 1) { i ->
        val focus = foreground()?.currentFocus
        if (focus != null && focused(focus).contains(text)) return true
        if (i < max) press(key)
    }
    return false
}

private fun focused(view: android.view.View): String = when (view) {
    is android.widget.TextView -> view.text.toString()
    is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { focused(view.getChildAt(it)) }
    else -> ""
}
