/*
 * Debug pairing: Fabric's DefaultLogger with the strategy that formats breadcrumb strings itself.
 */
package dk.torletro.ott.leanback.logger

import io.fabric.sdk.android.DefaultLogger

internal class FabricDebugLogger : FabricCrashlyticsLogger(DefaultLogger(), CrashlyticsIgnoreFabricLoggerStrategy())
