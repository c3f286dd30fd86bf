package dk.torletro.ott.leanback.extensions

import android.content.Context
import android.net.ConnectivityManager

/**
 * The ConnectivityManager type (TYPE_WIFI, TYPE_ETHERNET, ...) of the active network, or -1 with none.
 */
@Suppress("DEPRECATION")
fun Context.getNetworkType(): Int =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type ?: -1

/**
 * Whether a network is active and connected.
 */
@Suppress("DEPRECATION")
fun Context.isNetworkActive(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
