package unnamed

import dk.torletro.ott.leanback.api.epg.EpgServiceApi

/**
 * The guide's EPG service (epg/v2 channels and channel days).
 */
class EpgRepository(val service: EpgServiceApi)
