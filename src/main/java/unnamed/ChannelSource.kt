package unnamed

import dk.torletro.androidtv.sidebar.data.SidebarContentData
import kotlinx.coroutines.flow.Flow

/**
 * The sidebar's content lists (continue watching, favorites, recordings), as
 * SidebarContentRepositoryImpl loads them.
 */
interface ChannelSource {
    val observeContent: Flow<SidebarContentData>

    fun loadSidebarContent()
}
