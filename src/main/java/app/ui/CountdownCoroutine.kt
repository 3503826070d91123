package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CountdownCoroutine(private val viewModel: OrderViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Counts down once per second while the scope is active
        while (viewModel.resendCooldown() > 0 && scope.isActive) {
            delay(1000L)
            // resendCooldown() is read again after each delay, so the decrement starts from its current
            // value.
            val next = viewModel.resendCooldown() - 1
            viewModel.resendCooldown = next
        }
    }
}
