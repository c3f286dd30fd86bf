@file:JvmName("TvSignIn")

package dk.torletro.ott.leanback.tv

import android.content.Intent
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.ott.leanback.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend
import unnamed.TokenManager
import unnamed.UserInfoProvider

/** Signs the app in as a user of the stand-in's data file, as a finished device-code sign-in leaves it. */
fun TvSession.signIn(username: String) {
    val tokens = backend.backend().issueTokens(backend.backend().data.user(username), Backend.TokenKind.JWT)
    runBlocking {
        GlobalContext.get().get<TokenManager>().updateToken(
            TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()), "test")
    }
}

/**
 * Signs in as a user does: the "You are not logged in" notification's intent opens the TV-code screen, the
 * stand-in approves the code for the user, and the app loads the user's data and opens home.
 */
fun TvSession.startSignedIn(username: String) {
    backend.backend().setDeviceAutoApprove(username, 1)
    start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra(MainActivity.KEY_NAV_DESTINATION, MainActivity.LOGIN_DESTINATION))
    await("home, signed in as $username") {
        GlobalContext.get().get<UserInfoProvider>().getUserInfo() != null && (homeRows()?.rowsAdapter?.size() ?: 0) > 0
    }
}
