package dk.torletro.ott.leanback.api.odp.model

data class Favorite(
        val items: List<FavoriteItem> = emptyList()
) {
    /**
     * Keeps item order and duplicates; an empty items list gives empty ids.
     */
    val ids: List<String>
        get() = items.map { it.id }.toList()
}
