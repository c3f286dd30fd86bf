/*
 * Reads the device's Bluetooth adapter name, or null when it cannot be read.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

internal object BluetoothNameReader {
    @SuppressLint("MissingPermission")
    fun getBluetoothName(context: Context): String? = when {
        // From API 31 the name is not read at all: a crash report is sent and null returned. Below
        // that, null means the device has no adapter.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            CrashReporter.instance.report("Failed to read bluetooth adapter name on API >= 31!")
            null
        }
        else -> {
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                .adapter
                ?.name
        }
    }
}
