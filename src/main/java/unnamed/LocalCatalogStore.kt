package unnamed

import android.content.Context
import android.content.SharedPreferences

/** What DefinitionDispatcher case 1 builds from the context, the preferences and the catalog repository; nothing looks it up. */
class LocalCatalogStore(val context: Context, val preferences: SharedPreferences, val catalogRepository: CatalogRepository)
