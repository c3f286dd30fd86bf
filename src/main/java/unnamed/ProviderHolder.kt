package unnamed

object ProviderHolder {
  /**
   * Built once, the first time ProviderHolder is accessed, then shared.
   */
  @JvmField
  val DEFAULT_PROVIDER: ModuleDefinition = BlockingBridge.define(DefaultModuleQualifiers(8))
}
