package dk.torletro.redux.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * # UseCase
 *
 * Runs [execute] on the given dispatcher and returns its result. Anything thrown during
 * execution is returned as a failed [Result].
 *
 * @param IN the type defining input parameters required to execute this UseCase.
 * @param OUT the type defining the result of this UseCase.
 * @param dispatcher The dispatcher that this[UseCaseCoroutineAgnostic] should run on.
 */
abstract class UseCaseCoroutineAgnostic<in IN, out OUT>(
    val dispatcher: CoroutineDispatcher
) {

    /**
     * Callers may invoke from any context, since the work always runs on the given dispatcher.
     */
    suspend operator fun invoke(params: IN): Result<OUT> =
        withContext(dispatcher) {
            // Anything thrown by execute becomes a failed Result, while a Result that execute
            // returns passes through unchanged.
            try {
                execute(params)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Main UseCase logic.
     * @param params the values used to execute this UseCase, if any.
     * @throws Throwable if anything goes wrong during execution.
     */
    @Throws(Throwable::class)
    abstract suspend fun execute(params: IN): Result<OUT>
}
