package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.androidtv.sidebar.data.SidebarContentData

/**
 * A sidebar entry with its latest content: the title and icon, the first items' images, and the
 * label put before the first item's title. The id comes from the title's hash, as its siblings'.
 */
data class ContentItemDataModel(
    override val action: SidebarAction,
    val title: String,
    @DrawableRes val iconRes: Int,
    val contentItems: List<SidebarContentData.ContentItem>,
    @StringRes val latestLabelRes: Int,
) : ListItem(title.hashCode(), action)
