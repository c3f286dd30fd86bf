@file:JvmName("TvSignIn")

package dk.torletro.ott.leanback.tv

import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import stubs.backend.Backend
import unnamed.TokenManager

/** Signs the app in as a user of the stand-in's data file, as a finished device-code sign-in leaves it. */
fun TvSession.signIn(username: String) {
    val tokens = backend.backend().issueTokens(backend.backend().data.user(username), Backend.TokenKind.JWT)
    runBlocking {
        GlobalContext.get().get<TokenManager>().updateToken(
            TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()), "test")
    }
}

/** Starts the app from the launcher, signs in as the user and opens it again, signed in, as a user would. */
fun TvSession.startSignedIn(username: String) {
    start(TvSession.launcherIntent())
    signIn(username)
    start(TvSession.launcherIntent())
    settle(3000)
}
