package dk.torletro.synopsis.domain.usecase

import kotlinx.coroutines.delay

/** Waits one poll interval before every tick except the first one. */
internal class ExecuteLambda1_1 {
    suspend operator fun invoke(it: Int) {
        // Tick 0 runs at once, so the first value comes without waiting.
        if (it > 0) {
            delay(ContinuousUpdateProgressUseCase.pollIntervalMillis)
        }
    }
}
