package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * A use case whose result is a flow: invoke runs [execute] on the given dispatcher.
 */
abstract class UseCase<in P, out R>(private val dispatcher: CoroutineDispatcher) {

    operator fun invoke(params: P): Flow<R> = execute(params).flowOn(dispatcher)

    protected abstract fun execute(params: P): Flow<R>
}

/** The name the player's and synopsis' flow use cases extend [UseCase] by. */
typealias FlowUseCase<P, R> = UseCase<P, R>
