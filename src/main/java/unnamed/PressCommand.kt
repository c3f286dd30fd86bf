/*
 * Command that carries only the press input it was built with.
 */
package unnamed

internal class PressCommand(override val press: PressInput) : Command
