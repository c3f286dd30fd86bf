/*
 * Downloads an APK from the URL passed in an intent extra to a fixed file in the app's external
 * files directory, then launches the package installer on it. onHandleIntent sets the URL and the
 * target file. downloadFile streams the response to disk, and only if that succeeds does
 * installApk build the view intent. IOExceptions during the download are logged, and no install is
 * started.
 */
package dk.torletro.ott.leanback.apkchooser

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import java.io.File
import java.io.IOException
import okhttp3.Request
import okio.buffer
import okio.sink

class DownloadApkIntentService : IntentService(DownloadApkIntentService::class.java.simpleName) {

    private lateinit var downloadUrl: String
    private lateinit var downloadFile: File

    override fun onHandleIntent(intent: Intent?) {
        // A non-null intent without the URL extra is rejected outright.
        if(intent != null && !intent.hasExtra(INTENT_EXTRA_DOWNLOAD_URL)) {
            throw RuntimeException("Intent must contain INTENT_EXTRA_DOWNLOAD_URL extra!")
        }
        downloadUrl = if (intent != null) intent.getStringExtra(INTENT_EXTRA_DOWNLOAD_URL) else ""
        downloadFile = File(getExternalFilesDir(null), "torletro-branch.apk")
        downloadFile()
    }

    private fun downloadFile() {
        try {
            val builder = LeanbackApplication.baseOkHttpClientBuilder
            val client = builder.build()
            val request = Request.Builder().url(downloadUrl).build()
            // execute() blocks, which is acceptable because onHandleIntent runs on the
            // IntentService worker thread.
            val response = client.newCall(request).execute()
            response.use {
                if (!response.isSuccessful) throw IOException("Unexpected response")
                val sink = downloadFile.sink().buffer()
                sink.use { it.writeAll(response.body!!.source()) }
            }
            installApk()
        } catch (ex: IOException) {
            Log.e("DownloadApk", "Failed to download file")
        }
    }

    private fun installApk() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", downloadFile)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            val uri = Uri.fromFile(downloadFile)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }

        applicationContext.startActivity(intent)
    }

    companion object {
        val INTENT_EXTRA_DOWNLOAD_URL = "downloadUrl"
    }
}
