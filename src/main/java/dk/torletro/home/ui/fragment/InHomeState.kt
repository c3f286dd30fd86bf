/*
 * Enumerates in-home states: pending, primary variants, and locked.
 */
package dk.torletro.home.ui.fragment

enum class InHomeState {
    PENDING_STATE,
    PRIMARY,
    NOT_PRIMARY,
    AUTOMATIC_PRIMARY,
    AUTOMATIC_NOT_PRIMARY,
    NETWORK_PRIMARY,
    LOCKED,
}
