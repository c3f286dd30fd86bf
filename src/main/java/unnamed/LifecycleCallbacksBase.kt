/*
 * A subclass does its work only once it is registered through
 * Application.registerActivityLifecycleCallbacks, and then hears about every activity of the app.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** ActivityLifecycleCallbacks that do nothing, so a subclass overrides only what it needs. */
abstract class LifecycleCallbacksBase : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    /**
     * Anything a subclass writes to outState is saved with the activity's instance state.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
