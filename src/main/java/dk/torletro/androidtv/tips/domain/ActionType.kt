/*
 * Kinds of action a tip can carry, stored by name in parcels.
 */
package dk.torletro.androidtv.tips.domain

enum class ActionType {
    EXTERNAL_LINK, APP_DEEP_LINK, ANDROID_SETTINGS
}
