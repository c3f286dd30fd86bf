package unnamed

/**
 * Sets the reminder for an upcoming program.
 */
class ReminderScheduler(private val repository: ReminderRepository) {
    fun scheduleReminder(reminder: UpcomingProgramInfo) {
        repository.add(reminder.programId.toString())
    }
}
