/*
 * Turns each NavigationService call into a Result instead of a thrown exception. The raw HTTP
 * response goes through unwrapResponseBody, which returns the body on success and throws
 * otherwise. runCatching then catches that throw, and also a failed cast of the body, as a
 * failure. Before the Result is returned, each failure sends a message naming the request to
 * CrashReporter.d.
 */
package dk.torletro.navigation.api.data.datasource

import dk.torletro.navigation.api.data.network.NavigationService
import dk.torletro.navigation.api.model.MainNavigation
import dk.torletro.navigation.api.model.NavigationPageItem
import dk.torletro.navigation.api.model.Shortcuts
import retrofit2.Response
import unnamed.CrashReporter
import unnamed.NavigationDataSource

internal class NavigationDataSourceImpl(
    private val navigationService: NavigationService
) : NavigationDataSource {
    override suspend fun getMenuItems(): Result<MainNavigation> {
        return runCatching {
            // unwrapResponseBody returns Any, so the cast restores the type the service declared
            // for the body.
            unwrapResponseBody(
                response = navigationService.getMenuItems()
            ) as MainNavigation
        }.onFailure {
            // The reported exception is a new one carrying only this message, while the caught
            // cause stays inside the returned Result.
            CrashReporter.d(IllegalStateException("Fetching menu item failed"))
        }
    }

    override suspend fun getPageRequest(guid: String): Result<NavigationPageItem> {
        return runCatching {
            unwrapResponseBody(
                response = navigationService.getPageRequests(guid = guid, isProxy = true)
            ) as NavigationPageItem
        }.onFailure {
            CrashReporter.d(IllegalStateException("Fetching page item failed for guid: $guid"))
        }
    }

    override suspend fun getShortcuts(url: String): Result<Shortcuts> {
        return runCatching {
            unwrapResponseBody(
                response = navigationService.getShortcuts(url)
            ) as Shortcuts
        }.onFailure {
            CrashReporter.d(IllegalStateException("Fetching shortcuts failed for url: $url"))
        }
    }

    companion object {

        // Returns the body of a successful response; otherwise throws with the error body or status message.
        private fun unwrapResponseBody(response: Response<*>): Any {
            val raw = response.raw()

            // isSuccessful covers the 2xx status codes, so a 204 with no body still reaches the
            // null check and throws.
            if (raw.isSuccessful) {
                return response.body()
                    ?: throw IllegalStateException("Response body is null!")
            }

            // Uses the error body text if it is non-empty, and falls back to the status message
            // otherwise. For example, a 404 with an empty body and the message "Not Found" throws
            // "Not Found".
            throw IllegalStateException(
                response.errorBody()?.string()?.takeIf { it.isNotEmpty() }
                    ?: response.raw().message
                    ?: "Unknown Error!")
        }
    }
}
