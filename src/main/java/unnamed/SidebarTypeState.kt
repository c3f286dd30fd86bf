package unnamed

/**
 * The guard the app binds as TombstoningFeature (UserInfoDefinitions case 1): while it is active
 * (this app version is tombstoned), the personal home rows and the remote navigation pages are not
 * loaded.
 */
interface SidebarTypeState {
    fun isActive(): Boolean

    fun refreshTombstoningEnabledFlow(): kotlinx.coroutines.flow.StateFlow<Boolean>

    fun refreshTombstoningEnabled(): Boolean
}
