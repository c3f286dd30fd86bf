package unnamed

import androidx.leanback.widget.GuidedAction
import dk.soltanex.player.tracks.data.PlayerTrackItem

/**
 * One row of a track step: a leanback guided action that the item factories fill field by field.
 * [switchId] is the action id (the track's id), [title] and [description] its two labels and [icon]
 * the radio icon; [gravity] holds the action flags, of which enabled (0x10) and focusable (0x20)
 * take effect. The input types and check set are kept as given.
 */
class ActionItem : GuidedAction() {
    var switchId: Long
        get() = id
        set(value) {
            id = value
        }
    var subtitle: CharSequence?
        get() = editTitle
        set(value) {
            editTitle = value
        }
    var extra: CharSequence?
        get() = editDescription
        set(value) {
            editDescription = value
        }
    var style: Int = 0
    var flagsA: Int = 0
    var flagsB: Int = 0
    var checkType: Int = 0
    var checkSet: Int = 0
    var gravity: Int = 0
        set(value) {
            field = value
            isEnabled = value and 0x10 != 0
            isFocusable = value and 0x20 != 0
        }
    var extraFlags: Int = 0
}

/** The track an action stands for: its title as language and name, chosen, with the action's id. */
fun ActionItem.toPlayerTrackItem() = PlayerTrackItem(
    language = title.toString(),
    name = title.toString(),
    isSelected = true,
    id = id.toInt(),
)
