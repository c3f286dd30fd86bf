package unnamed

import androidx.lifecycle.Observer
import dk.torletro.ott.leanback.player.controller.PlayerMetadataInfoFragment
import dk.torletro.ott.leanback.ui.view.PlayerContentDescriptionView

/** Observer whose behaviour is selected by [kind], acting on [target]. */
class IndexedCallback(@JvmField val kind: Int, @JvmField val target: Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            11 -> {
                // The metadata panel shows the playing content's description and position.
                val fragment = target as PlayerMetadataInfoFragment
                val metadata = value as MetadataInfo
                fragment.contentDescriptionView?.let {
                    PlayerContentDescriptionView.bindContent(it, metadata.description, metadata.progressState)
                }
            }
        }
    }
}
