/*
 * Maps an Activity to an ActivityInfoSource; the companion exposes LocatorDecorator.DEFAULT,
 * assigned when the companion first initialises.
 */
package unnamed

import android.app.Activity

interface ActivityLocator {

    fun locate(activity: Activity): ActivityInfoSource

    companion object {
        val decorator: LocatorDecorator

        init {
            ActivityLocator::class.simpleName
            decorator = LocatorDecorator.DEFAULT
        }
    }
}
