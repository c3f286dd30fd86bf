package dk.soltanex.torletro.tv.domain.model.odp

data class Favorite(
    val items: List<FavoriteItem> = emptyList()
) {
    /**
     * Rebuilt on each access, in item order, with duplicates kept.
     */
    val ids: List<String>
        get() = items.map { it.id }
}
