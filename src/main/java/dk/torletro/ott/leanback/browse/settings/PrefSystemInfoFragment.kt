/*
 * Builds a leanback preference screen of device and account details from the XML resource and
 * optional root key in its arguments. Each known key gets its summary from connectivity state,
 * local network interfaces, the logged-in user's info or the device model. Entries with nothing to
 * show are hidden. The recording entries depend on the user's npvr data: the total comes straight
 * from the storage hours, while the remaining time arrives later through an asynchronous quota
 * callback.
 */
package dk.torletro.ott.leanback.browse.settings

import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle

import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.preference.Preference

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.api.recordings.ResultCallback
import dk.torletro.ott.leanback.api.recordings.model.PvrQuota
import dk.torletro.ott.leanback.extensions.getNetworkType
import dk.torletro.ott.leanback.extensions.isNetworkActive
import dk.torletro.ott.leanback.login.LoginManager

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

import kotlin.math.roundToInt

class PrefSystemInfoFragment : LeanbackPreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val root = arguments.getString("root", null)
        val xmlId = arguments.getInt("preferenceResource")
        if (root == null) {
            addPreferencesFromResource(xmlId)
        } else {
            setPreferencesFromResource(xmlId, root)
        }

        findPreference<Preference>(getString(R.string.app_network_pref_key))?.apply {
            val networkType = activity.getNetworkType()
            // Any network type other than wifi or ethernet, such as mobile, is shown as unknown.
            summary = when (networkType) {
                ConnectivityManager.TYPE_WIFI -> getString(R.string.type_wifi)
                ConnectivityManager.TYPE_ETHERNET -> getString(R.string.type_ethernet)
                else -> getString(R.string.type_unknown)
            }
        }

        findPreference<Preference>(getString(R.string.app_ip_pref_key))?.apply {
            // Without an active network the IP row is hidden rather than left blank.
            if (activity.isNetworkActive()) {
                summary = getLocalIpv4Address()
            } else {
                isVisible = false
            }
        }

        findPreference<Preference>(getString(R.string.app_user_name_pref_key))?.apply {
            val userInfo = LoginManager.getUserInfo()
            summary = userInfo?.username
        }

        findPreference<Preference>(getString(R.string.app_customer_name_pref_key))?.apply {
            val userInfo = LoginManager.getUserInfo()
            summary = userInfo?.getFullName()
            // The summary is set first and then checked, so a null or empty full name hides the
            // row.
            if (summary.isNullOrEmpty()) {
                isVisible = false
            }
        }

        findPreference<Preference>(getString(R.string.app_device_pref_key))?.apply {
            summary = Build.MODEL
        }

        // The !! requires both recording keys to exist in the loaded XML; a resource or root
        // without them throws here.
        val prefTotalRecordTime = findPreference<Preference>(getString(R.string.app_total_record_time_pref_key))!!
        val prefAvailable = findPreference<Preference>(getString(R.string.app_total_record_available_pref_key))!!

        val userInfo = LoginManager.getUserInfo()
        userInfo?.npvr?.let { npvr ->
            if (npvr.permission) {
                prefTotalRecordTime.summary = getHours(npvr.storageHours)
                NpvrApi.getInstance(activity).getQuota(object : ResultCallback<PvrQuota> {
                    override fun onSuccess(result: PvrQuota) {
                        // The quota reply can arrive after the fragment is detached, and getHours
                        // reads resources, which need an attached fragment, so the update is
                        // skipped then.
                        if (!isAdded) return
                        // Example: 100 storage hours with 37.6 recorded hours rounds to 38, so the
                        // summary shows 62 hours.
                        prefAvailable.summary = getHours(npvr.storageHours - result.currentlyRecordedHours.roundToInt())
                    }

                    override fun onError() {
                        prefAvailable.isVisible = false
                    }
                })
            } else {
                prefTotalRecordTime.isVisible = false
                prefAvailable.isVisible = false
            }
        } ?: run {
            prefTotalRecordTime.isVisible = false
            prefAvailable.isVisible = false
        }
    }

    private fun getHours(hours: Int): String {
        // The count picks the plural form and is also the format argument, so 1 uses the singular
        // text and 5 the plural.
        return resources.getQuantityString(R.plurals.hours, hours, hours)
    }

    /**
     * Walks the interfaces in enumeration order and returns the first address that is IPv4 and not
     * loopback; IPv6 addresses are skipped.
     */
    private fun getLocalIpv4Address(): String {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                val inetAddresses = networkInterface.getInetAddresses()
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            // ignored
        }
        // Reached when no address qualifies or the enumeration throws a SocketException, so the
        // summary becomes empty.
        return ""
    }
}
