package dk.torletro.ott.leanback.recording

import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.focused
import dk.torletro.ott.leanback.tv.signIn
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
    await("More actions") { describe().contains("MoreActionsFragment") }
    repeat(4) { if (!focused().contains("\"$item\"")) press("DPAD_DOWN") }
    assertTrue(describe(), focused().contains("\"$item\""))
    press("OK")
    settle(3000)
}
