package unnamed

/** The web sign-in's settings: the login host, the app's client id and its redirect URI. */
class DelegatedLoginConfig(
    val authorizationUrl: String,
    val clientId: String = "YOUR_LOGIN_CLIENT_ID",
    val redirectUri: String = "torletro://login",
)

/** The login host the web sign-in opens, by environment (LoginUrlConfig). */
class DelegatedLoginHelper(val loginUrl: String)
