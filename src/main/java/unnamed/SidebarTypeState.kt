package unnamed

/**
 * The profile guard (parental lock) of the device: while it is active, the personal home rows and
 * the remote navigation pages are not loaded.
 */
interface SidebarTypeState {
    fun isActive(): Boolean
}
