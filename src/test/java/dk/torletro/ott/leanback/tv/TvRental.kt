@file:JvmName("TvRental")

package dk.torletro.ott.leanback.tv

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import dk.torletro.ott.leanback.api.sts.StsApi
import dk.torletro.ott.leanback.api.sts.model.StsToken
import dk.torletro.ott.leanback.login.LoginManager
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** What LoginActivity keeps after the legacy sign-in: the STS token. */
fun TvSession.signInLegacy(username: String, password: String) {
    val app = RuntimeEnvironment.getApplication()
    StsApi.getInstance(app).getAccessToken(username, password, object : Callback<StsToken> {
        override fun onResponse(call: Call<StsToken>, response: Response<StsToken>) = LoginManager.setToken(app, response.body())
        override fun onFailure(call: Call<StsToken>, t: Throwable) = throw AssertionError(t)
    })
    settle(1000)
}

/** The guided step on screen (the rental's steps). */
private fun TvSession.step(): GuidedStepSupportFragment =
    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment((foreground() as FragmentActivity).supportFragmentManager)

/** Moves to the row of the step's action with the remote's arrows and presses OK on it. */
fun TvSession.choose(id: Long) {
    val row = step().findActionPositionById(id)
    repeat(step().actions.size) {
        val at = step().selectedActionPosition
        if (at != row) press(if (at < row) "DPAD_DOWN" else "DPAD_UP")
    }
    assertEquals(describe(), row, step().selectedActionPosition)
    press("OK")
}

/** Types into the step's open field with the keyboard: deletes what it holds, types, and ends with Enter. */
fun TvSession.typeIntoStep(text: String) {
    val field = foreground()!!.window.decorView.findFocus() as EditText
    repeat(field.length()) { press("DEL") }
    press("text:$text")
    press("ENTER")
}
