/*
 * Adds one to counter about every second while waiting.active stays true, checked before each
 * delay.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import ru.allelin.core.Waiting

suspend fun WaitingCounterLoop(waiting: Waiting, counter: MutableIntState) {
    while (waiting.active) {
        delay(1000L)
        counter.value += 1
    }
}
