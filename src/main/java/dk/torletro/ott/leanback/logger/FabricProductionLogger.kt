/*
 * Production pairing: Fabric's SilentLogger with the strategy that passes priority and tag to
 * Crashlytics.
 */
package dk.torletro.ott.leanback.logger

import io.fabric.sdk.android.SilentLogger

internal class FabricProductionLogger : FabricCrashlyticsLogger(SilentLogger(), CrashlyticsWithFabricLoggerStrategy())
