package dk.torletro.ott.leanback.browse.myaccount

/**
 * A common data/state class for the ViewModel to publish for the UI to render
 */
sealed class MyAccountState {
    /**
     * Username and full name may be null when the session has no token or user info; the other
     * fields are always set.
     */
    data class DataLoaded(val username: String?,
                          val fullName: String?,
                          val shortDeviceId: String,
                          val ipAddress: String,
                          val appVersion: String = "13.0.1 (build 20985)",
                          val deviceName: String): MyAccountState()
    /**
     * Both values are whole hours: recorded so far and the allowed quota.
     */
    data class RecordingData(val currentlyRecordedHours: Int, val recordingHoursQuota: Int): MyAccountState()
}
