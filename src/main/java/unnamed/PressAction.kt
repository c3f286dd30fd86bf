/*
 * Wraps a Press as an Interaction, kept unchanged in press.
 */
package unnamed

internal class PressAction(val press: Press) : Interaction {}
