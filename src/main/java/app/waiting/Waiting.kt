package app.waiting

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.ui.ComposableBridge
import app.ui.ScreenFormatLambdas
import app.ui.WaitingCounterLoop
import ru.allelin.core.Waiting

/** The star icon of the rating row, built on its first draw (StarRatingComposable). */
@JvmField
var starIcon: ImageVector? = null

/** The paid-waiting counter: minutes and seconds since the driver started waiting, while active. Its recomposition runs ComposableBridge 2. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun waiting(waiting: Waiting) {
    val composer = currentComposer.startRestartGroup(1906311227)
    val seconds = remember { mutableIntStateOf(0) }
    LaunchedEffect(waiting) { WaitingCounterLoop(waiting, seconds) }
    Text(
        "Ожидание " + ScreenFormatLambdas(7).invoke(seconds.intValue),
        Modifier.padding(horizontal = 14.dp, vertical = 4.dp),
        style = MaterialTheme.typography.bodyMedium,
    )
    composer.endRestartGroup()?.updateScope(ComposableBridge(0, 2, waiting) as (Composer, Int) -> Unit)
}
