package unnamed

import dk.torletro.androidtv.tips.domain.TipItem
import dk.torletro.androidtv.tips.domain.Tips
import dk.torletro.androidtv.tips.domain.TipsDataModel

/** The tips file's header with the items chosen for this device. */
fun Tips.toDataModel(items: List<TipItem>): TipsDataModel =
    TipsDataModel(imageBaseUrl, title, id, description, iconUrl, items)

/** An image path of the tips file resolved against its base URL. */
fun String.buildUrl(path: String): String = DefinitionBinder.concat(this, path)

object DefinitionBinder {
    /** Joins a base URL and a path with exactly one slash between them. */
    @JvmStatic
    fun concat(base: String, path: String): String = when {
        path.startsWith("http://") || path.startsWith("https://") -> path
        base.isEmpty() -> path
        else -> base.trimEnd('/') + "/" + path.trimStart('/')
    }
}
