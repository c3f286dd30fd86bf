/*
 * Converts a ConfigApiModel into a ContentConfig, hands navigation sections to SectionApiMapper,
 * and stamps the expiration time the caller supplies.
 */
package dk.torletro.content.config.network

import androidx.annotation.Keep
import dk.torletro.content.models.section.network.SectionApiMapper
import unnamed.ContentConfig

@Keep
class DefaultConfigApiMapper(
    private val sectionApiMapper: SectionApiMapper,
) {

    /**
     * A missing geo maps to blocked = false, while geo with blocked = true maps to true.
     */
    fun map(apiModel: ConfigApiModel, expirationDate: Long): ContentConfig = ContentConfig(
        blocked = apiModel.geo?.blocked ?: false,
        startPageId = apiModel.startpageguid,
        sections = sectionApiMapper.map(apiModel.navigation),
        hasLiveTvShortcut = apiModel.uielements.shortcuts.livetv,
        hasTvGuideShortcut = apiModel.uielements.shortcuts.tvguide,
        expirationDate = expirationDate
    )
}
