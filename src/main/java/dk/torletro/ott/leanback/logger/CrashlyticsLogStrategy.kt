/*
 * Contract for turning one log call's priority, tag and message into a Crashlytics breadcrumb.
 */
package dk.torletro.ott.leanback.logger

internal interface CrashlyticsLogStrategy {
    fun log (priority: Int, tag: String?, message: String)
}
