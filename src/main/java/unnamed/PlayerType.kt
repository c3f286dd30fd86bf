package unnamed

/** Which player a tracker reports: the main (full-screen) player. */
sealed class PlayerType {
    object Main : PlayerType()
}
