package unnamed

import android.app.Application

/** What ModuleDefinitions case 15 builds; nothing looks it up. */
class AppContextProvider(application: Application)
