package unnamed

/** What AppModuleDefinition case 10 builds; nothing looks it up. */
class LookupUseCase(val lookupRepository: LookupRepository)

/** What AppModuleDefinition case 10 asks for; nothing registers it. */
interface LookupRepository
