/*
 * Models the shortcuts as a closed set of kinds that all expose a label and an icon URL, so an
 * exhaustive when can branch on the kind while reading those two fields the same way.
 */
package dk.torletro.androidtv.configuration.shortcut

import dk.soltanex.torletro.tv.domain.model.odp.Request

sealed class Shortcut2(
    open val label: String,
    open val iconUrl: String
) {
    /**
     * Only this kind and MainNavShortcut carry data beyond label and icon: a Request here, a guid
     * there.
     */
    data class PageLinkShortcut(
        val request: Request,
        override val label: String,
        override val iconUrl: String
    ) : Shortcut2(label, iconUrl)

    data class MainNavShortcut(
        val guid: String,
        override val label: String,
        override val iconUrl: String
    ) : Shortcut2(label, iconUrl)

    data class RecordingsShortcut(
        override val label: String,
        override val iconUrl: String
    ) : Shortcut2(label, iconUrl)

    data class TipsShortcut(
        override val label: String,
        override val iconUrl: String
    ) : Shortcut2(label, iconUrl)

    data class TvGuideShortcut(
        override val label: String,
        override val iconUrl: String
    ) : Shortcut2(label, iconUrl)

    data class ChannelShopShortcut(
        override val label: String,
        override val iconUrl: String
    ) : Shortcut2(label, iconUrl)
}
