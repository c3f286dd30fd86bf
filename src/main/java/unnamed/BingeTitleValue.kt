package unnamed

import dk.soltanex.asset.model.data.Asset

/** What the up-next title puts in brackets after an episode or program: the channel it is on. */
fun Asset.bingeTitleValue(): String? = when (this) {
    is Asset.Episode -> channelName
    is Asset.ProgramAsset -> channelName
    else -> null
}
