/*
 * Pairs a Fabric Logger with its matching Crashlytics breadcrumb strategy; it is open so that
 * subclasses can fix both.
 */
package dk.torletro.ott.leanback.logger

import io.fabric.sdk.android.Logger

internal open class FabricCrashlyticsLogger(val logger: Logger, val logStrategy: CrashlyticsLogStrategy)
