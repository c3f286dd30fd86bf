/*
 * Serves device status to other apps through a read-only content provider. Each query takes the
 * last path segment of the URI as a key and reads the matching property a subclass supplies
 * through ExternalContract. It turns that property into JSON with Gson and returns it as a single
 * row with three columns: the key, Error and the contract version. Delete, update, insert and
 * getType are final and do nothing.
 */
package dk.torletro.androidtv.support.contract

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.google.gson.Gson

import dk.torletro.androidtv.support.contract.ExternalContract.Companion.CONTRACT_VERSION
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_AUDIO_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_CONTRACT_VERSION
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_DEVICE_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_DNS_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_HDCP_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_HDMI_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_NETWORK_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_POWER_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_RCU_INFO
import dk.torletro.androidtv.support.contract.ExternalContract.Companion.KEY_SCREEN_INFO

abstract class BaseExternalContentProvider : ContentProvider(), ExternalContract {

    /**
     * Shared by all nine JSON getters below, which serialize their object afresh on every query.
     */
    private val gson = Gson()

    final override fun onCreate() = true

    final override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    final override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    final override fun getType(uri: Uri): String = ""

    final override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // For a URI ending in /NETWORK_INFO the key is NETWORK_INFO; a URI with no path gives
        // null.
        val key: String? = uri.lastPathSegment
        // An unmatched key does not throw: its block returns the message as data, so the text
        // lands in the key's column and Error is null; a null key names that column UnknownKey.
        return when (key) {
            // The getter goes in as a lambda, so exceptions from the subclass or from Gson are
            // caught inside buildResultCursor.
            KEY_NETWORK_INFO -> buildResultCursor(key) { networkInfoJson }
            KEY_RCU_INFO -> buildResultCursor(key) { rcuInfoJson }
            KEY_HDCP_INFO -> buildResultCursor(key) { hdcpInfoJson }
            KEY_AUDIO_INFO -> buildResultCursor(key) { audioInfoJson }
            KEY_DNS_INFO -> buildResultCursor(key) { dnsInfoJson }
            KEY_HDMI_INFO -> buildResultCursor(key) { hdmiInfoJson }
            KEY_DEVICE_INFO -> buildResultCursor(key) { deviceInfoJson }
            KEY_POWER_INFO -> buildResultCursor(key) { powerInfoJson }
            KEY_SCREEN_INFO -> buildResultCursor(key) { screenInfoJson }
            else -> buildResultCursor(key ?: "UnknownKey") {
                "Failure when fetching $key: Key not found"
            }
        }
    }

    // Runs the block and puts its result, or the failure message, into a single-row cursor.
    private fun buildResultCursor(
        key: String,
        block: () -> String?
    ): MatrixCursor {
        // Success gives [data, null, "1"], a thrown Throwable gives [null, message, "1"], and a
        // null info object gives [null, null, "1"].
        return runCatching(block).fold(
            onSuccess = { data ->
                arrayOf(data, null, CONTRACT_VERSION)
            },
            onFailure = { ex ->
                arrayOf(null, "Failure when fetching $key: ${ex.message}", CONTRACT_VERSION)
            }
        ).run {
            // Same order as the value arrays above.
            val columnNames = arrayOf(key, "Error", KEY_CONTRACT_VERSION)
            val values = this

            MatrixCursor(columnNames).apply { addRow(values) }
        }
    }

    /**
     * Null when the subclass returns no DeviceInfo; the other eight getters follow this pattern.
     */
    private val deviceInfoJson
        get(): String? = deviceInfo?.run {
            gson.toJson(this)
        }

    private val screenInfoJson
        get(): String? = screenInfo?.run {
            gson.toJson(this)
        }

    private val networkInfoJson
        get(): String? = networkInfo?.run {
            gson.toJson(this)
        }

    private val audioInfoJson
        get(): String? = audioInfo?.run {
            gson.toJson(this)
        }

    private val powerInfoJson
        get(): String? = powerInfo?.run {
            gson.toJson(this)
        }

    private val rcuInfoJson
        get(): String? = rcuInfo?.run {
            gson.toJson(this)
        }

    private val dnsInfoJson
        get(): String? = dnsInfo?.run {
            gson.toJson(this)
        }

    val hdcpInfoJson
        get(): String? = hdcpInfo?.run {
            gson.toJson(this)
        }

    private val hdmiInfoJson
        get(): String? = hdmiInfo?.run {
            gson.toJson(this)
        }
}
