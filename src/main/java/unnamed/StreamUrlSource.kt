package unnamed

import dk.soltanex.streamurl.api.StreamUrlApiClient

/**
 * The stream URL source that StreamUrlClientFactory hands out for one [StreamType][dk.soltanex.streamurl.StreamType].
 */
class StreamUrlSource(val client: StreamUrlApiClient)
