/*
 * Bundles a result list and a network status into one Pair without changing either.
 */
package dk.torletro.ott.leanback.browse.content

import dk.torletro.connectivity.ConnectivityListener

internal fun combineResults(result: List<Any?>, networkStatus: ConnectivityListener.NetworkStatus) = result to networkStatus
