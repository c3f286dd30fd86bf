package unnamed

object ConfigHolder {

    /**
     * Built once, on first access to ConfigHolder; 16 is passed to ModuleLambdaDispatcher.
     */
    val config: ModuleDefinition = BlockingBridge.createDefinition(ModuleLambdaDispatcher(16))
    
}
