package unnamed

/** What ModuleDefinitions case 26 looks up for AccountViewModel; nothing registers it. */
class AccountNotifier
