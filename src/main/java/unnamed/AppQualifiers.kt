package unnamed

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Koin qualifiers the app's definitions look up. bingeKey names the dispatcher the flow use cases
 * run on (LoadViewStateUseCase2, the synopsis reminder and action-button use cases).
 */
object AppQualifiers {
    val bingeKey: Qualifier = named("bingeKey")
}
