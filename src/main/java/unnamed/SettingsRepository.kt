/*
 * Adds a config getter and two list getters to BaseRepository.
 */
package unnamed

interface SettingsRepository : BaseRepository {

    fun getConfig(): Config

    fun getItems(onHide: HideCallback): List<ColorScheme>

    fun getEmptyItems(): List<KotlinPackage>
}
