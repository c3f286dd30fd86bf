/*
 * Gives empty bodies to the created, paused, destroyed and save-state activity callbacks, so a
 * subclass needs to write only the started, resumed and stopped callbacks, which stay abstract
 * here.
 */
package dk.torletro.ott.leanback.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class SimpleActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // Intentionally empty
    }

    override fun onActivityPaused(activity: Activity) {
        // Intentionally empty
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // Intentionally empty
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        // Intentionally empty
    }
}
