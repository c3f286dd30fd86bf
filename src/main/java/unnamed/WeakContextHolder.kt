package unnamed

import android.content.Context
import java.lang.ref.WeakReference

/** What ServiceDefinition case 17 builds; nothing looks it up or calls a member of it. */
class WeakContextHolder(context: WeakReference<Context>)
