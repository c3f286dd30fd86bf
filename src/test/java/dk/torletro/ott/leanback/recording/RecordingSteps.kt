package dk.torletro.ott.leanback.recording

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.synopsis.dialog.action.MoreActionsFragment
import org.junit.Assert.assertTrue

/** Signed in as [user], from the start to the details of a program of a series on air (Tv page; channel 7, which starts over, airs one at any hour). */
internal fun TvSession.openSeriesProgramOnAir(user: String) {
    signIn(user)
    start(TvSession.launcherIntent())
    settle(4000)
    press("BACK")
    press("DPAD_RIGHT")
    settle(2000)
    press("DPAD_DOWN")
    val series = backend.backend().data.programs.filter { it.seriesId() > 0 }.map { "focused: PromoCardView \"" + it.title() + "\"" }
    repeat(6) { if (series.none { describe().contains(it) }) press("DPAD_RIGHT") }
    press("OK")
    await("details") { foreground() is SynopsisHostActivity && describe().contains("Age limit") }
}

/** Opens the details' More actions (the unlabelled button) and picks [item]. */
internal fun TvSession.pickMoreAction(item: String) {
    repeat(3) { if (!describe().contains("focused: ActionButtonView \"\"")) press("DPAD_RIGHT") }
    press("OK")
    await("More actions") { moreDialog() != null }
    val dialog = moreDialog()!!
    val root = dialog.window!!.decorView
    repeat(4) { if (texts(root.findFocus()) != item) root.findFocus().focusSearch(View.FOCUS_DOWN)?.requestFocus() }
    assertTrue(texts(root), texts(root.findFocus()) == item)
    dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
    dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    settle(3000)
}

private fun TvSession.moreDialog() = (foreground() as FragmentActivity).supportFragmentManager.let(::more)?.dialog

private fun more(fm: FragmentManager): MoreActionsFragment? =
    fm.fragments.firstNotNullOfOrNull { it as? MoreActionsFragment ?: more(it.childFragmentManager) }

private fun texts(view: View?): String = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
    else -> ""
}
