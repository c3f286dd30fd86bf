package unnamed

import android.content.Context
import io.reactivex.Single

/**
 * The programs the user has set a reminder for, kept in the app's preferences by program id.
 */
class ReminderRepository(context: Context) {

    private val preferences = context.getSharedPreferences("program_reminders", Context.MODE_PRIVATE)

    fun getReminders(): Set<String> = preferences.getStringSet(KEY, emptySet()).orEmpty()

    /** True when a reminder is set for the program. */
    fun getRemindersAsync(programId: String): Single<Boolean> = Single.fromCallable { programId in getReminders() }

    fun add(programId: String) {
        preferences.edit().putStringSet(KEY, getReminders() + programId).apply()
    }

    fun remove(programId: String) {
        preferences.edit().putStringSet(KEY, getReminders() - programId).apply()
    }

    private companion object {
        const val KEY = "program_ids"
    }
}
