@file:JvmName("TvRental")

package dk.torletro.ott.leanback.tv

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.sts.StsApi
import dk.torletro.ott.leanback.api.sts.model.StsToken
import dk.torletro.ott.leanback.login.LoginManager
import org.junit.Assert.assertTrue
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

/** Selects the action of the guided step on screen (the rental's steps), as the remote's OK on its row does. */
fun TvSession.choose(id: Long) {
    val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment((foreground() as FragmentActivity).supportFragmentManager)
    assertTrue(describe(), step.getActionItemView(step.findActionPositionById(id)).performClick())
    settle(1500)
}

/** Types into the open field of the step's action and ends with the keyboard's Next. */
fun TvSession.typeIntoStep(id: Long, text: String) {
    val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment((foreground() as FragmentActivity).supportFragmentManager)
    val field = step.getActionItemView(step.findActionPositionById(id)).findViewById<EditText>(R.id.guidedactions_item_description)
    field.append(text)
    field.onEditorAction(EditorInfo.IME_ACTION_NEXT)
    settle(1000)
}
