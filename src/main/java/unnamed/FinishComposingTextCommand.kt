/*
 * An EditCommand with no state: every instance equals every other, shares the class's hash code
 * and prints as FinishComposingTextCommand().
 */
package unnamed

class FinishComposingTextCommand : EditCommand {
    override fun equals(other: Any?): Boolean {
        return other is FinishComposingTextCommand
    }

    override fun hashCode(): Int {
        return FinishComposingTextCommand::class.hashCode()
    }

    override fun toString(): String {
        return "FinishComposingTextCommand()"
    }
}
