/*
 * Use case that takes and returns Unit; execute does no work and returns a successful Result every
 * time.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher

class UnitUseCase(
    provider: CoroutineDispatcher
) : UseCaseCoroutineAgnostic<Unit, Unit>(provider) {
    override suspend fun execute(params: Unit): Result<Unit> {
        // Actually do nothing!
        return Result.success(Unit)
    }
}
