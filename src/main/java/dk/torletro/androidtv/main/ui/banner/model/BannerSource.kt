/*
 * Categories a notification can fall into, as chosen by resolveSource.
 */
package dk.torletro.androidtv.main.ui.banner.model

enum class BannerSource {
    NETWORK,
    LOGIN,
    AUDIO,
    FALLBACK,
    APP_UPGRADE,
    OS_UPGRADE,
    NAVIGATION_ONBOARDING,
    TOMBSTONE,
    SYSTEM,
}
