/*
 * On resume, reloads user data and registers for DRM only when logged in with fallback off. Then,
 * behind a feature toggle, it fetches support info and logs each device, network, HDMI, audio,
 * screen, power and remote-control field as its own event.
 */
package dk.torletro.ott.leanback.main

import dk.soltanex.tracking.agama.custom.EventName.*
import dk.torletro.ott.leanback.core.usecase.LoadUserDataUseCase
import unnamed.CrashReporter

// Refreshes the user data and registers the device for DRM each time the app is resumed.
internal suspend fun MainActivityViewModel.onResumed() {
    if (loginNotifications.isLoggedIn() && fallbackNotifications.current().enabled.not()) {
        loadUserData(LoadUserDataUseCase.Params(LoadUserDataUseCase.Urgency.IF_NEEDS_REFRESH))
        // runCatching swallows any registration failure, so the logging below still runs.
        runCatching { drmRepository.addDeviceSuspend() }
    }

    // Log device and network info
    if (featureToggles.isEnabled) {
        val gson = gson
        val eventLogger = eventLogger
        applicationScope.supportInfo()
            .onSuccess {
                try {
                    // Missing sections are logged as an empty string rather than skipped.
                    eventLogger.log(SERIAL_NUMBER, it.deviceInfo?.let { info -> gson.toJson(info) } ?: "")
                    eventLogger.log(NETWORK_DNS, it.dnsInfo?.let { info -> gson.toJson(info) } ?: "")
                    eventLogger.log(NETWORK_WLAN, it.networkInfo?.let { info -> gson.toJson(info) } ?: "")
                    eventLogger.log(HDCP_VERSION, it.hdcpInfo?.hdcpVersion ?: "")
                    // Boolean fields go through toString, so a null hdcpInfo logs the text "null".
                    eventLogger.log(HDCP_STATE, it.hdcpInfo?.isHdcpEnabled.toString())
                    eventLogger.log(HDMI_STATE, it.hdmiInfo?.isHdmiConnected.toString())
                    eventLogger.log(EDID, it.hdmiInfo?.tvEdid ?: "")
                    eventLogger.log(AUDIO_SETTINGS, it.audioInfo?.audioSettingsToJson(gson) ?: "")
                    eventLogger.log(SCREEN_SETTINGS, it.screenInfo?.screenSettingsToJson(gson) ?: "")
                    eventLogger.log(POWER_SETTINGS, it.powerInfo?.powerSettingsToJson(gson) ?: "")
                    // Logs three events for each remote in rcuList, and none when rcuInfo or the
                    // list is null.
                    it.rcuInfo?.rcuList?.forEach { rcuInfo ->
                        eventLogger.log(RCU_CONFIG, gson.toJson(rcuInfo))
                        eventLogger.log(RCU_BATTERY, rcuInfo.batteryLevel ?: "")
                        eventLogger.log(RCU_SETTINGS, rcuInfo.rcuSettingsToJson(gson))
                    }
                } catch (e: Exception) {
                    // Any serialization exception stops the remaining logs and is reported as an
                    // IllegalArgumentException carrying the original message.
                    CrashReporter.report(IllegalArgumentException("Failed to parse support info to json string: ${e.message}"))
                }
            }.onFailure {
                // A failed fetch logs nothing and is reported wrapped in an IllegalStateException.
                CrashReporter.report(IllegalStateException(it))
            }
    }
}
