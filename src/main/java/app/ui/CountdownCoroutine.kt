package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CountdownCoroutine(private val viewModel: OrderViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Counts down once per second while the scope is active
        while (viewModel.stepCount() > 0 && scope.isActive) {
            delay(1000L)
            // stepCount() is read again after each delay, so the decrement starts from its current
            // value.
            val next = viewModel.stepCount() - 1
            viewModel.stepCount = next
        }
    }
}
