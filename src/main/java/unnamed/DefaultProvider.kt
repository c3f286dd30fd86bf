/*
 * Subclass of BaseTrackViewModel that adds and overrides nothing.
 */
package unnamed

class DefaultProvider : BaseTrackViewModel() {
}
