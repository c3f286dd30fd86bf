/*
 * Declares a Wrapper implementation that holds a NoOpCallback as its delegate.
 */
package unnamed

class DelegatingWrapper(
    private val delegate: NoOpCallback
) :
    Wrapper
