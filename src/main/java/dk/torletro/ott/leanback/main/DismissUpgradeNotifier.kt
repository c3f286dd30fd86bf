/*
 * Marks the upgrade notifier as dismissed and returns setDismissed's result.
 */
package dk.torletro.ott.leanback.main

internal fun MainActivityViewModel.dismissUpgradeNotifier() =
    upgradeNotifier.run { setDismissed(true) }
