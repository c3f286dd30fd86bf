/*
 * Declares a suspending lookup of the current user's id, which may be null.
 */
package unnamed

interface UserIdProvider {
    suspend fun getUserId(): String?
}
