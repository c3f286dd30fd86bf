/*
 * Wraps SharedPreferences and exposes them inside the module as an internal property.
 */
package unnamed

import android.content.SharedPreferences

class PreferenceStore(internal val preferences: SharedPreferences)
