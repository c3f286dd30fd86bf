/*
 * A sharing policy whose command flow emits a single START whatever the subscription count, so
 * sharing begins at once and no stop command is issued.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted

class EagerSharingStarted() : SharingStarted {
    override fun command(subscriptionCount: StateValue<Int>): Flow<SharingCommand> { return SingleCommandFlow(SharingCommand.START); }

    override fun toString(): String = "SharingStarted.Eagerly";
}
