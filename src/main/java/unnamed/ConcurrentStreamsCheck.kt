package unnamed

/** What ServiceDefinition case 26 builds; nothing looks it up or calls a member of it. */
class ConcurrentStreamsCheck(deviceIdProvider: DeviceIdProvider, concurrentStreams: ConcurrentStreams)
