/*
 * Gson model of the menu response, with items and an optional start page guid.
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName

data class MainNavigation(
    @SerializedName("menuItems")
    val menuItems: List<NavigationItem>,
    @SerializedName("startpageguid")
    val startPageId: String?
)
