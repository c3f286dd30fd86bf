package unnamed

import android.content.Context

/** What ModuleDefinitions case 22 builds; nothing looks it up. */
class NetworkMonitor(context: Context, connectivityProvider: ConnectivityProvider)
