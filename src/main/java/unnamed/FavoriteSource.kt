package unnamed

import dk.soltanex.favorite.domain.FavoriteRepository

/**
 * Gives the startup's user-data load the app's [FavoriteRepository], whose favourite ids it
 * refreshes.
 */
class FavoriteSource(val repository: FavoriteRepository)
