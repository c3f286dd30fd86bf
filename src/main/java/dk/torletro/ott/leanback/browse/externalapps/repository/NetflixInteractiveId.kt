/*
 * Netflix browse URIs for two named entry points, held as constant strings.
 */
package dk.torletro.ott.leanback.browse.externalapps.repository

enum class NetflixInteractiveId(val uri: String) {
    APP_LIST("http://www.netflix.com/browse?iid=363b96cb"),
    FRONT_PAGE("http://www.netflix.com/browse?iid=17ae68f5");
}
