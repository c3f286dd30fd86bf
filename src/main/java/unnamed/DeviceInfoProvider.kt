package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

interface DeviceInfoProvider {
    fun deviceType(): DeviceType

    fun getDeviceName(): String

    fun getShortDeviceId(): String
}

class AndroidDeviceInfoProvider(private val context: Context) : DeviceInfoProvider {

    override fun deviceType(): DeviceType =
        if (Build.MODEL == DeviceFeatureFlags.STREAMER_MODEL) DeviceType.SetTopBox.WithRemoteUnit else DeviceType.Other

    // The Bluetooth name is the one the user gave the device; the model name stands in where it
    // cannot be read.
    override fun getDeviceName(): String = BluetoothNameReader.getBluetoothName(context) ?: Build.MODEL

    @SuppressLint("HardwareIds")
    override fun getShortDeviceId(): String =
        (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "").take(8)
}
