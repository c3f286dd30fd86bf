/*
 * Observable row item carrying an optional tips data model, which may be null.
 */
package unnamed

import dk.torletro.androidtv.tips.domain.TipsDataModel

class TipsRowData(val tipsData: TipsDataModel?) : ObservableItem() {
    companion object {
        init {
            TipsRowData(null)
        }
    }
}
