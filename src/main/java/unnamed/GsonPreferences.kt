package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/** What ModuleDefinitions case 11 builds; nothing looks it up. */
class GsonPreferences(preferences: SharedPreferences, gson: Gson)
