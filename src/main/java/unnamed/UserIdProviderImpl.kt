package unnamed

/** The signed-in persona's id, or null while signed out. */
class UserIdProviderImpl(private val tokenSource: TokenSource) : UserIdProvider {
    override suspend fun getUserId(): String? =
        if (tokenSource.isAuthenticated()) tokenSource.getPersonaId().toString() else null
}
