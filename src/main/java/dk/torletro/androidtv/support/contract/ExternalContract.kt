/*
 * Declares the nine device status objects a provider must supply and the string keys used to reach
 * them. Each key is both the last URI path segment that selects an object in query and the name of
 * the cursor column that carries its JSON. CONTRACT_VERSION is sent in the ContractVersion column
 * of every row, and a null property yields null in that row.
 */
package dk.torletro.androidtv.support.contract

import dk.torletro.androidtv.support.contract.model.AudioInfo
import dk.torletro.androidtv.support.contract.model.DeviceInfo
import dk.torletro.androidtv.support.contract.model.DnsInfo
import dk.torletro.androidtv.support.contract.model.HdcpInfo
import dk.torletro.androidtv.support.contract.model.HdmiInfo
import dk.torletro.androidtv.support.contract.model.NetworkInfo
import dk.torletro.androidtv.support.contract.model.PowerInfo
import dk.torletro.androidtv.support.contract.model.RcuInfo
import dk.torletro.androidtv.support.contract.model.ScreenInfo

interface ExternalContract {

    val networkInfo: NetworkInfo?

    val hdmiInfo: HdmiInfo?

    val rcuInfo: RcuInfo?

    val dnsInfo: DnsInfo?

    val hdcpInfo: HdcpInfo?

    val screenInfo: ScreenInfo?

    val deviceInfo: DeviceInfo?

    val powerInfo: PowerInfo?

    val audioInfo: AudioInfo?

    companion object {

        const val CONTRACT_VERSION = "1"
        const val KEY_AUDIO_INFO = "AUDIO_INFO"
        const val KEY_NETWORK_INFO = "NETWORK_INFO"
        const val KEY_DEVICE_INFO = "DEVICE_INFO"
        const val KEY_HDCP_INFO = "HDCP_INFO"
        const val KEY_HDMI_INFO = "HDMI_INFO"
        const val KEY_CONTRACT_VERSION = "ContractVersion"
        const val KEY_RCU_INFO = "RCU_INFO"
        const val KEY_POWER_INFO = "POWER_INFO"
        const val KEY_SCREEN_INFO = "SCREEN_INFO"
        const val KEY_DNS_INFO = "DNS_INFO"
    }
}
