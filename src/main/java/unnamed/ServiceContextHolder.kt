package unnamed

import android.content.Context

/** What ModuleDefinitions case 7 builds; nothing looks it up. */
class ServiceContextHolder(context: Context)
