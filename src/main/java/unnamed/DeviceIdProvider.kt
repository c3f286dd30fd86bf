package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * The identifiers this device is known by: the device id sent to the backends, and a unique id
 * derived from it.
 */
interface DeviceIdProvider {
    fun getDeviceId(): String

    fun getDeviceUid(): String
}

class AndroidDeviceIdProvider(private val context: Context) : DeviceIdProvider {
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun getDeviceUid(): String = UUID.nameUUIDFromBytes(getDeviceId().toByteArray()).toString()
}
