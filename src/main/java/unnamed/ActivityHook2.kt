/*
 * Contract to load items by index, bind an activity, and release.
 */
package unnamed

import android.app.Activity

interface ActivityHook2 {
    suspend fun loadItem(index: Int)

    fun onActivityAttached(activity: Activity)
    fun release()
}
