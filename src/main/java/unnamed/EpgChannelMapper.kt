package unnamed

import dk.soltanex.epg.models.EpgChannel

/**
 * The channel with this id out of an epg/v2/channels response; NoSuchElementException when the
 * response does not hold it.
 */
fun List<EpgChannel>.toEntity(id: Int): EpgChannel = first { it.id == id }
