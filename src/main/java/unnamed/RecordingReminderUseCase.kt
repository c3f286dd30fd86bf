package unnamed

/** What DefinitionDispatcher case 27 builds from the recordings, the reminders and the user info; nothing looks it up. */
class RecordingReminderUseCase(val recordingRepository: RecordingRepository3, val reminderRepository: ReminderRepository, val userInfoProvider: UserInfoProvider)
