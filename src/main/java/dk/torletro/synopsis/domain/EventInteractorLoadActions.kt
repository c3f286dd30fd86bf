/*
 * Runs actionProvider with Unit as its only input and returns nothing.
 */
package dk.torletro.synopsis.domain

internal suspend fun EventInteractor.loadActions() {
    actionProvider.invoke(Unit)
}
