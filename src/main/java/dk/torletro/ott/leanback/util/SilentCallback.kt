package dk.torletro.ott.leanback.util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Silent callback to be used where we don't care about the response nor any errors / exceptions.
 */
class SilentCallback<T> : Callback<T> {

    override fun onResponse(call: Call<T>?, response: Response<T>?) {
        // Intentionally empty
    }

    /**
     * Failures are dropped too, so a failed call leaves no trace.
     */
    override fun onFailure(call: Call<T>?, t: Throwable?) {
        // Intentionally empty
    }
}
