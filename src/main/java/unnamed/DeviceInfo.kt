package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** What the device API is told about this device when it is added. */
class DeviceInfo(private val context: Context) {
    val deviceName: String
        get() = BluetoothNameReader.getBluetoothName(context) ?: Build.MODEL

    // The serial number is not readable by apps, so the Android id identifies the device.
    val deviceSerial: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val buildVersion: String
        get() = Build.VERSION.RELEASE

    // What the support app is told (LauncherSupportInfoRepositoryImpl): the app's version, as
    // TokenLogger and My account show it, and the device id (the Android id).
    fun getAppVersion(): String = "13.0.1 (build 20985)"

    fun getDeviceId(): String = deviceSerial
}
