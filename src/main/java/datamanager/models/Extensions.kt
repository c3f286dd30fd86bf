/*
 * Picks an item's cover URL: its artwork first, otherwise the cover prefix joined with the cover
 * path.
 */
package datamanager.models

import dk.torletro.legacy.datamodels.Item
import unnamed.DefinitionBinder

fun Item.getCover(): String? {
    var url: String? = null
    if (this.artWork != null) {
        url = this.artWork.url()
    } else if (this.coverPrefix != null && this.covers != null) {
        url = DefinitionBinder
            .concat(this.coverPrefix, this.covers.path())
    }
    // Never returns null; when neither source is present the result is an empty string.
    return if (url == null) "" else url
}
