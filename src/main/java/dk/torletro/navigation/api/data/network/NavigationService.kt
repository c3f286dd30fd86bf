/*
 * Declares the Retrofit endpoints for the menu, a page looked up by guid, and shortcuts at a URL
 * given by the caller. Each returns the raw Response.
 */
package dk.torletro.navigation.api.data.network

import dk.torletro.navigation.api.model.MainNavigation
import dk.torletro.navigation.api.model.NavigationPageItem
import dk.torletro.navigation.api.model.Shortcuts
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

internal interface NavigationService {

    /**
     * The leading slash resolves this path from the host root.
     */
    @GET("/navigation/menuitems")
    suspend fun getMenuItems(): Response<MainNavigation>

    @GET("navigation/page?newtv=1&includetvod=1")
    suspend fun getPageRequests(
        @Query("guid") guid: String,
        @Query("isProxy") isProxy: Boolean
    ): Response<NavigationPageItem>

    @GET
    suspend fun getShortcuts(@Url url: String): Response<Shortcuts>
}
