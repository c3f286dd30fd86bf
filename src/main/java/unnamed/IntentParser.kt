package unnamed

/**
 * Reads the playback intents that [IntentMapper] maps; the Koin definition builds it as DeeplinkResolver.
 */
class IntentParser
