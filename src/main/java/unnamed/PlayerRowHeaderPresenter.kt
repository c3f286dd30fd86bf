package unnamed

import androidx.leanback.widget.RowHeaderPresenter

/** Header presenter of the player-controls rows. */
class PlayerRowHeaderPresenter : RowHeaderPresenter()
