package unnamed

/**
 * Recording state of a program's series: Shown when the series is being recorded, Hidden when a
 * series recording exists but is not offered for this program, Unset otherwise.
 */
sealed class ReminderState {
    object Unset : ReminderState()
    object Hidden : ReminderState()
    object Shown : ReminderState()
}
