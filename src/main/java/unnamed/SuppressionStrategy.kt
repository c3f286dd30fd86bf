/*
 * Attaches a suppressed exception to a cause, choosing the method by the Android SDK level found
 * at runtime.
 */
package unnamed

public open class SuppressionStrategy : SuppressionHelper() {
    public final override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        val sdk = AndroidVersion.sdkInt
        // Only a known SDK below 19 uses the inherited fallback; a null level calls addSuppressed
        // directly.
        if (sdk != null && sdk < 19) {
            super.addSuppressedSafely(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object AndroidVersion {

        @JvmField
        val sdkInt = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildClass.getField("SDK_INT")
            val intInsteadOfVersion = sdkIntField.get(null)
            intInsteadOfVersion as? Int
        } catch (ignore: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
