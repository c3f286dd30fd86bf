/*
 * Keeps developer settings in SharedPreferences: the endpoint environment, a string-keyed
 * second-tier environment mapping and player debug-info visibility. Each setting is cached in a
 * nullable field that is loaded on its first get. Environments are stored by enum ordinal, and the
 * mapping is stored as Gson JSON of string to ordinal. Setters update both the cache and the
 * preference. The two environment setters also push the value into EndPointEnv2, and
 * reloadEnvironmentState runs them again with the stored values to republish those values. Clicks
 * are forwarded to a ClickCounter.
 */
package dk.torletro.developerMode

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import dk.torletro.buildproperties.EndPointEnv
import unnamed.ActionHandler
import unnamed.ClickCounter
import unnamed.DebugSettings
import unnamed.EndPointEnv2
import unnamed.SecondTierEnvTypeToken
import unnamed.ServiceStore
import unnamed.sanitize

internal class InternalDeveloperModeManager(
    val context: Context,
    private val preferences: SharedPreferences,
    private val gson: Gson
) : ServiceStore, DebugSettings {

    companion object {

        private const val KEY_END_POINT_ENV = "KEY_END_POINT_ENV"

        private const val KEY_SECOND_TIER_ENV_MAPPING = "KEY_SECOND_TIER_ENV_MAPPING"

        private const val KEY_PLAYER_DEBUG_INFO_VISIBILITY = "KEY_PLAYER_DEBUG_INFO_VISIBILITY"
    }

    /**
     *  Multiple click event handler
     */
    private val clickCounter = ClickCounter(
        handler = { requiredClicks, clicks ->
            ActionHandler(0, this)(requiredClicks, clicks)
        }
    )

    private var endPointEnv: EndPointEnv? = null

    private var secondTierEnvMapping: Map<String, EndPointEnv>? = null

    private var playerDebugInfoVisible: Boolean? = null

    override fun getEndPointEnv(): EndPointEnv {
        endPointEnv ?: run {
            val endPointEnvOrdinal = preferences.getInt(
                KEY_END_POINT_ENV,
                EndPointEnv.PRODUCTION.ordinal
            )
            // The stored ordinal indexes the enum entries, so a stored 1 gives entries[1]. An
            // ordinal outside the entries throws IndexOutOfBoundsException.
            endPointEnv = EndPointEnv.entries[endPointEnvOrdinal]
        }
        // The elvis exists only to satisfy the non-null return type, because the field is a var
        // and cannot be smart-cast.
        return endPointEnv ?: EndPointEnv.PRODUCTION
    }

    override fun getSecondTierEnvMapping(): Map<String, EndPointEnv> {
        secondTierEnvMapping ?: run {
            val secondTierEnvMapping = preferences.getString(KEY_SECOND_TIER_ENV_MAPPING, null)
            if (secondTierEnvMapping != null) {
                val type = SecondTierEnvTypeToken().type
                // The type token tells Gson the generic map type, so values are read as Int
                // ordinals. For example, {"a":2} becomes a mapped to entries[2].
                val typedMapping = gson.fromJson<Map<String, Int>>(secondTierEnvMapping, type)
                val transformedMapping = typedMapping.mapValues { (_, value) ->
                    EndPointEnv.entries[value]
                }
                transformedMapping.sanitize()
                this.secondTierEnvMapping = transformedMapping
            }
        }
        // With no stored string the field stays null, so every call reads preferences again and
        // returns a new empty map.
        return secondTierEnvMapping ?: mutableMapOf()
    }

    override fun isPlayerDebugInfoVisible(): Boolean =
        playerDebugInfoVisible ?: run {
            val visible = preferences.getBoolean(KEY_PLAYER_DEBUG_INFO_VISIBILITY, false)
            playerDebugInfoVisible = visible
            visible
        }

    override fun setEndPointEnv(value: EndPointEnv) {
        endPointEnv = value
        preferences.edit {
            putInt(KEY_END_POINT_ENV, value.ordinal)
        }
        // Publishes the new environment to EndPointEnv2 after it has been persisted.
        EndPointEnv2.current = value
    }

    override fun setSecondTierEnvMapping(envMapping: Map<String, EndPointEnv>) {
        secondTierEnvMapping = envMapping
        val transformedMapping = envMapping.mapValues { (_, value) ->
            value.ordinal
        }

        preferences.edit {
            putString(KEY_SECOND_TIER_ENV_MAPPING, gson.toJson(transformedMapping))
        }

        // Replaces EndPointEnv2's whole mapping rather than merging it, so keys absent from
        // envMapping are dropped.
        EndPointEnv2.secondTierMapping.apply {
            clear()
            putAll(envMapping)
        }
    }

    override fun reloadEnvironmentState() {
        // Reads each stored value, or its default, and writes it back. This persists it again and
        // copies it into EndPointEnv2. With no stored mapping, an empty map is written and
        // published.
        setEndPointEnv(
            getEndPointEnv()
        )

        setSecondTierEnvMapping(
            getSecondTierEnvMapping()
        )
    }

    /** As DispatchFunction case 1 does: the field and the preference take the new value. */
    override fun setPlayerDebugInfoVisible(visible: Boolean) {
        playerDebugInfoVisible = visible
        preferences.edit {
            putBoolean(KEY_PLAYER_DEBUG_INFO_VISIBILITY, visible)
        }
    }

    override fun registerClick() = clickCounter.onClick()
}
