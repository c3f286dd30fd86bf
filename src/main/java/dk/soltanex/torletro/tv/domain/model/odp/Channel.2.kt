package dk.soltanex.torletro.tv.domain.model.odp

/**
 * Missing page requests count as empty; an app type also needs an action.
 */
val Channel.isExternalApp: Boolean
    get () = (channelPageRequest?.requests?.isEmpty()
        ?: true) && type == ChannelPackage.TYPE_APP && !action.isNullOrEmpty()
