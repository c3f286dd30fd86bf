package unnamed

import tv.agama.emp.client.EMPClientServerOOP

/**
 * The data callback a single-thread EMP client installs: every report the native side hands over
 * is queued for sending by its client.
 */
class ClientDataCallback(private val client: EMPClientServerOOP) : EMPClientServerOOP.DataCallback {
    override fun onDataReceived(url: String, data: ByteArray): Int =
        EMPClientServerOOP.relaySendReport(client, url, data)
}
