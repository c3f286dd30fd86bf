package unnamed

/** What ModuleDefinitions case 22 looks up for NetworkMonitor; nothing registers it. */
class ConnectivityProvider
