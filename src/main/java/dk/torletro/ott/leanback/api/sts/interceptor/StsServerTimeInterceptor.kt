/*
 * Reads the HTTP Date header from each response and passes its time in milliseconds to
 * StsApi.setServerTime. Responses pass through untouched, and dates that cannot be parsed are only
 * logged to Crashlytics.
 */
package dk.torletro.ott.leanback.api.sts.interceptor

import android.annotation.SuppressLint
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.torletro.ott.leanback.api.sts.StsApi
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class StsServerTimeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val header = response.header(DATE_HEADER)

        if(!header.isNullOrEmpty()) {
            try {
                // SimpleDateFormat is not thread-safe, so parsing is synchronized on the single
                // shared instance, which concurrent calls would otherwise corrupt.
                StsApi.setServerTime(synchronized(simpleDateFormat) { simpleDateFormat.parse(header) }.time)
            } catch (e: ParseException) {
                FirebaseCrashlytics.getInstance().log("StsServerTimeInterceptor - parse exception: $e")
            }
        }

        return response
    }

    companion object {
        private const val DATE_HEADER = "Date"
        private const val SIMPLE_DATE_FORMAT_PATTERN = "EEE, d MMM yyyy HH:mm:ss z"

        @SuppressLint("SimpleDateFormat")
        private val simpleDateFormat = SimpleDateFormat(SIMPLE_DATE_FORMAT_PATTERN, Locale.US)
    }
}
