/*
 * Wraps one untyped target that each entry point casts to its own role: send dispatches it to the
 * remote service, get requires a ServiceModule before returning the shared ServiceInstance, and
 * onSuccess notifies it as an OptInStatusListener.
 */
package unnamed

import android.os.RemoteException
import com.google.android.gms.internal.cast.zzfl
import com.google.android.gms.internal.cast_tv.zzds

class CastResultCallback(
    @JvmField val target: Any?,
) : RemoteCall, InstanceProvider, SuccessListener {

    @Throws(RemoteException::class)
    override fun send(client: RemoteClient) {
        client.service.dispatch(zzds(target as com.google.android.gms.internal.cast_tv.c))
    }

    override fun get(): Any? {
        // Fails when the module is missing
        target as ServiceModule
        val instance = ServiceInstance.getInstance()
        ProviderChecks.checkProvided(instance)
        return instance
    }

    override fun onSuccess(result: Any?) {
        val optInResult = result as OptInOptionsResult?
        val logger: Logger = CastLog.logger
        var newAppRecording = false
        if (optInResult != null) {
            val options: zzfl = (optInResult.result as OptInResponse).options
            Preconditions.checkNotNull(options)
            // Reports true only for a non-null result whose options have a equal to 1; a null
            // result reports false.
            if (options.a == 1) {
                newAppRecording = true
            }
        }
        val callback = target as OptInStatusListener

        callback.onOptInChanged(newAppRecording)
    }
}
