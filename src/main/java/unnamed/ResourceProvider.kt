package unnamed

import android.content.Context

/** What DefinitionFactory case 3 builds; nothing looks it up, so it holds only the context it is given. */
class ResourceProvider(val context: Context)
