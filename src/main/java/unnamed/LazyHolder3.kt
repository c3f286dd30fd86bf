package unnamed

object LazyHolder3 {
    @JvmField
    val instance: BridgeInstance = BlockingBridge.create(IndexedProvider(9))
}
