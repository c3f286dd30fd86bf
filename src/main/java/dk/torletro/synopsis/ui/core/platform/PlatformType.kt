/*
 * The two device kinds the UI distinguishes: smart TVs and mobile devices.
 */
package dk.torletro.synopsis.ui.core.platform

enum class PlatformType {

    SMART_TV,
    MOBILE
}
