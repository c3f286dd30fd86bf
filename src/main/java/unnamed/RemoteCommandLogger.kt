/*
 * Combines two roles in one class: a leveled logger and a remote cast command, chosen by the
 * constructor. The logging constructor sets variant 0 and stores a logger, a minimum level and
 * error hooks. The cast constructor stores a client, an id or namespace and an extra argument. The
 * logging methods cast the fields to logger types and execute casts them to cast types, so an
 * object should only be used in the role its constructor set up.
 */
package unnamed

import android.os.RemoteException
import com.configcat.log.LogLevel
import com.google.android.gms.cast.LaunchOptions

class RemoteCommandLogger : RemoteCommand {
    // Selects the remote call run by execute(); 1 launches an application, the logging constructor sets 0
    val variant: Int
    val target: Any
    val setting: Any?
    val extra: Any?

    constructor(castClient: CastClient, id: String?, extra: Any?, variant: Int) {
        this.variant = variant
        this.target = castClient
        this.setting = id
        this.extra = extra
    }

    fun debug(message: String) {
        if (isEnabled(LogLevel.DEBUG)) {
            (target as Logger).debug("[0] $message")
        }
    }

    /**
     * The error hooks run before the level check, so they fire even when error output is filtered
     * out.
     */
    fun error(eventId: Int, message: String) {
        (extra as Hooks).invokeOnError(message)
        if (isEnabled(LogLevel.ERROR)) {
            (target as Logger).error("[$eventId] $message")
        }
    }

    fun error(message: String, exception: Exception, eventId: Int) {
        (extra as Hooks).invokeOnError(message)
        if (isEnabled(LogLevel.ERROR)) {
            (target as Logger).error("[$eventId] $message ${exception.message}")
        }
    }

    fun info(message: String) {
        if (isEnabled(LogLevel.INFO)) {
            (target as Logger).info("[5000] $message")
        }
    }

    /**
     * A level passes when it is declared at or after the configured level in LogLevel. The
     * configured level itself always passes, because compareTo returns 0 for it.
     */
    fun isEnabled(level: LogLevel): Boolean {
        return level.compareTo(setting as LogLevel) >= 0
    }

    fun warning(eventId: Int, message: String) {
        if (isEnabled(LogLevel.WARNING)) {
            (target as Logger).warning("[$eventId] $message")
        }
    }

    @Throws(RemoteException::class)
    override fun execute(client: Api.Client?, result: Any?) {
        // Variant 1 sends an application launch request, and any other value sends a namespace
        // request.
        when (variant) {
            1 -> {
                val castClient = target as CastClient
                val applicationId = setting as String?
                val launchOptions = extra as LaunchOptions?
                val binder = client as ClientBinder
                val callback = result as SuccessCallback?
                check(castClient.isConnected()) { "Not connected to device" }
                val transport = binder.getTransport() as ParcelTransport
                val parcel = transport.obtainParcel()
                parcel.writeString(applicationId)
                ParcelWriter.writeParcelable(parcel, launchOptions)
                transport.transact(parcel, 13)
                // Only one launch callback is kept. Under the client's lock, an older pending
                // callback is failed with code 2477 before the new one replaces it.
                synchronized(castClient.lock) {
                    if (castClient.launchCallback != null) {
                        castClient.failLaunch(2477)
                    }
                    castClient.launchCallback = callback
                }
            }
            else -> {
                val castClient = target as CastClient
                val namespace = setting as String?
                val messageCallback = extra as CastApi.MessageCallback?
                val binder = client as ClientBinder
                val callback = result as SuccessCallback
                // Throws IllegalStateException when connectionMode is 1, before any parcel is
                // sent.
                check(castClient.connectionMode != 1) { "Not active connection" }
                val transport = binder.getTransport() as ParcelTransport
                val parcel = transport.obtainParcel()
                parcel.writeString(namespace)
                transport.transact(parcel, 12)
                // A second transaction with the same namespace is sent only when a message
                // callback was given.
                if (messageCallback != null) {
                    val callbackTransport = binder.getTransport() as ParcelTransport
                    val callbackParcel = callbackTransport.obtainParcel()
                    callbackParcel.writeString(namespace)
                    callbackTransport.transact(callbackParcel, 11)
                }
                // The callback completes with null right after sending, without waiting for any
                // reply.
                callback.complete(null)
            }
        }
    }

    /**
     * Logging setup: target is the logger, setting is the minimum level and extra is the hooks
     * called on errors.
     */
    constructor(logger: DefaultLogger, level: LogLevel, hooks: Hooks) {
        variant = 0
        target = logger
        setting = level
        extra = hooks
    }
}
