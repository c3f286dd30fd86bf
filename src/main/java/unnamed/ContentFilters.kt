package unnamed

import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.Channel
import dk.soltanex.torletro.tv.domain.model.odp.isExternalApp
import dk.torletro.ott.leanback.core.model.Content

fun List<RowItem>.toContents(): List<Content<RowItem>> = map { Content(it) }

/** Without the Play Store, external-app channels (which may need installing) are left out. */
fun List<Content<RowItem>>.filterByStore(storeAvailable: Boolean): List<Content<RowItem>> =
    if (storeAvailable) this else filterNot { (it.getItem() as? Channel)?.isExternalApp == true }
