package unnamed

public object ComponentHolder {

    /**
     * Created once, when the object is first accessed, and shared after that.
     */
    val instance: ModuleDefinition = BlockingBridge.create(IndexedLambda(7))
}
