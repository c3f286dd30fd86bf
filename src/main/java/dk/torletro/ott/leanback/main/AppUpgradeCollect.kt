/*
 * Collects the flow, running the block with each emitted value as its receiver.
 */
package dk.torletro.ott.leanback.main

import kotlinx.coroutines.flow.Flow

private suspend fun <T> Flow<T>.collectAppUpgradeFlow(block: suspend T.() -> Unit) = collect { it.block() }
