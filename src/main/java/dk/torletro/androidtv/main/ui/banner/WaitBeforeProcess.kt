/*
 * Suspends the caller for 500 ms without blocking its thread.
 */
package dk.torletro.androidtv.main.ui.banner

import kotlinx.coroutines.delay

suspend fun waitBeforeProcess() {
    delay(500)
}
