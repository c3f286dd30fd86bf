/*
 * Abstract state type whose single Empty object represents the empty state.
 */
package unnamed

abstract class ViewState2 : BaseState() {

    object Empty : ViewState2()
}
