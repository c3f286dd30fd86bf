package unnamed

/**
 * Removes the reminder for a program.
 */
class ReminderCanceller(private val repository: ReminderRepository) {
    fun cancel(programId: String) {
        repository.remove(programId)
    }
}
