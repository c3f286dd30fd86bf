/*
 * Contract for opening a channel package from an Activity, with a check for whether opening is
 * possible.
 */
package unnamed

import android.app.Activity
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage

interface ChannelPackageLauncher {

    fun openChannelPackage(activity: Activity, channelPackage: ChannelPackage)

    fun canOpenChannelPackage(activity: Activity): Boolean
}
