package unnamed

/** What ModuleDefinitions case 26 builds; nothing looks it up. */
class AccountViewModel(logger: Logger3, notifier: AccountNotifier)
