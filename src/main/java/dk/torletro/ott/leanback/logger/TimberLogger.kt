/*
 * Plants a plain Timber DebugTree for debug builds only; for any other build, create plants
 * nothing.
 */
package dk.torletro.ott.leanback.logger

import timber.log.Timber

class TimberLogger {
    companion object {
        fun create(isDebugBuild: Boolean) {
            if (isDebugBuild) {
                Timber.plant(Timber.DebugTree())
            }
        }
    }
}
