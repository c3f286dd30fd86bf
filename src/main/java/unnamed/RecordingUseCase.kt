package unnamed

/** What AppModuleDefinition case 13 builds; nothing looks it up. */
class RecordingUseCase(val recordingRepository: RecordingRepository3, val userInfoProvider: UserInfoProvider)
