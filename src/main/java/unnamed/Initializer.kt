package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * Finds out once, at start, whether an app the program links to is installed (bound under the
 * package's name, e.g. "com.android.vending" for the Play Store). Until then the status is Unknown.
 */
interface Initializer {
    fun getStatus(): Status

    fun initialize(context: Context)

    sealed class Status {
        object Unknown : Status()

        object Initialized : Status()

        object Unavailable : Status()
    }
}

class PackageInitializer(private val packageName: String) : Initializer {
    @Volatile
    private var status: Initializer.Status = Initializer.Status.Unknown

    override fun getStatus(): Initializer.Status = status

    override fun initialize(context: Context) {
        status = try {
            context.packageManager.getPackageInfo(packageName, 0)
            Initializer.Status.Initialized
        } catch (e: PackageManager.NameNotFoundException) {
            Initializer.Status.Unavailable
        }
    }
}
