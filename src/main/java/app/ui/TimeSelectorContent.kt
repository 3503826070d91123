/*
 * Shows a time picker built from an hour wheel and a minute wheel plus two buttons. The wheels
 * write into hourState and minuteState, and the second button reads those states when it is
 * clicked, so it always passes the latest selection to content. The first button calls onConfirm
 * directly without reading the states. With any kind other than 0, the picker builds a kind-0 copy
 * of itself as the content of a rounded Surface; that copy draws the column itself, so the nesting
 * goes only one level deep.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * hour and minute only set where the wheels start; the live selection lives in hourState and
 * minuteState, so after scrolling the two can differ.
 */
internal class TimeSelectorContent(
    private val hour: Int,
    private val minute: Int,
    private val hourState: MutableIntState,
    private val minuteState: MutableIntState,
    private val onConfirm: () -> Unit,
    private val content: (Int, Int) -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kind 0 draws the picker itself; any other kind wraps it in a dialog surface.
        when (kind) {
            0 -> Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text("Время подачи", style = MaterialTheme.typography.titleLarge)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both wheels take weight 1f, so they split the row's free width equally
                    // around the colon.
                    NumberWheel(
                        (0..23).toList(),
                        hour,
                        Modifier.weight(1f),
                        { hourState.intValue = it }
                    )
                    Text(
                        ":",
                        Modifier.padding(horizontal = 6.dp),
                        color = Color.Gray,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    NumberWheel(
                        (0..59).toList(),
                        minute,
                        Modifier.weight(1f),
                        { minuteState.intValue = it }
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    // This handler gets no hour or minute, so the selection made on the wheels is
                    // not passed along here.
                    TextButton(
                        onClick = onConfirm,
                        content = {
                            MenuLambdas.menuLambda1()
                        }
                    )
                    // Keyed only on content: the lambda is rebuilt only when the callback changes,
                    // and it reads the states when clicked. Example: after scrolling to 14 and 05
                    // it calls content(14, 5).
                    TextButton(
                        onClick = remember<Function0<Unit>>(
                            content,
                        ) {
                            { content(hourState.intValue, minuteState.intValue) }
                        },
                        content = {
                            MenuLambdas.menuLambda2()
                        }
                    )
                }
            }

            else -> Surface(
                shape = RoundedCornerShape(
                    androidx.compose.ui.unit.Dp(24.0f)
                ),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 6.dp,
                content = TimeSelectorContent(
                    hour,
                    minute,
                    hourState,
                    minuteState,
                    onConfirm,
                    content,
                    0,
                )
            )
        }
    }

    /**
     * Shared label lambdas for the two buttons, created once rather than on each recomposition.
     */
    internal class MenuLambdas {
        companion object {
            val menuLambda1: @Composable () -> Unit = { Text("Отмена") }
            val menuLambda2: @Composable () -> Unit = { Text("Сохранить") }
        }

    }
}
