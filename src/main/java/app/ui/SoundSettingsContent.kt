/*
 * Draws sound settings either as one row per alert type, with callbacks to pick or play a sound,
 * or as a single button gated by a page number. Every value comes from untyped MutableState
 * objects that invoke casts to the type its mode expects, so the same soundsState field holds a
 * map in the rows mode and a number in the button mode. Click handlers are wrapped in remember so
 * they are rebuilt only when their keys change.
 */
package app.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.map.AlertSoundKind
import ru.allelin.core.Order

/**
 * kind picks the mode. kind 0 shows one sound row per alert type, and kind 1 shows a single next
 * button. Each constructor sets every lateinit field it reads.
 */
internal class SoundSettingsContent : @Composable () -> Unit {
    private var kind: Int = 0
    /**
     * In the rows mode this holds a Map from AlertSoundKind to a custom sound label; in the button
     * mode its value must be a Number used as the page.
     */
    private lateinit var soundsState: MutableState<*>
    private lateinit var viewModel: OrderViewModel
    private lateinit var enabledState: MutableState<*>
    private lateinit var volumeState: MutableState<*>
    /**
     * target and extra hold a Context and a result launcher in the rows mode, or an Order and the
     * sound files state in the button mode; invoke casts them by kind, so a mismatch throws
     * ClassCastException.
     */
    private lateinit var target: Any
    private lateinit var extra: Any

    constructor(
        viewModel: OrderViewModel,
        soundsState: MutableState<*>,
        enabledState: MutableState<*>,
        volumeState: MutableState<*>,
        soundFiles: MutableState<*>,
        order: Order,
    ) {
        this.kind = 1
        this.soundsState = soundsState
        this.viewModel = viewModel
        this.target = order
        this.enabledState = enabledState
        this.volumeState = volumeState
        this.extra = soundFiles
    }

    constructor(
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        viewModel: OrderViewModel,
        soundsState: MutableState<*>,
        enabledState: MutableState<*>,
        volumeState: MutableState<*>,
    ) {
        this.kind = 0
        this.target = context
        this.extra = launcher
        this.viewModel = viewModel
        this.soundsState = soundsState
        this.enabledState = enabledState
        this.volumeState = volumeState
    }

    @Composable
    override fun invoke() {
        if (kind == 0) {
            val alertEntries: List<Pair<AlertSoundKind, String>> = listOf(
                Pair(AlertSoundKind.ORDERS, "Поездки"),
                Pair(AlertSoundKind.CHAT, "Сообщения"),
            )
            alertEntries.forEachIndexed { i: Int, entry: Pair<AlertSoundKind, String> ->
                // Without a custom sound the row shows the default sound's label.
                val soundLabel: String = (soundsState.value as Map<*, *>)[entry.first] as String? ?: when (entry.first.ordinal) {
                    0 -> "Стандартный звук заказа"
                    1 -> "Стандартный звук предзаказа"
                    2 -> "Стандартный звук сообщения"
                    else -> throw NoWhenBranchMatchedException()
                }
                val context = target as Context
                val launcher = extra as ManagedActivityResultLauncher<*, *>
                // A row is silenced only when its map value is exactly true. A missing key or null
                // reads as not silenced.
                soundRow(
                    title = entry.second,
                    subtitle = soundLabel,
                    silenced = (enabledState.value as Map<*, *>)[entry.first] == true,
                    withDivider = i != alertEntries.lastIndex,
                    onPick = remember<Function0<Unit>>(
                        context,
                        launcher,
                        viewModel,
                        entry.first,
                        entry.second,
                    ) {
                        ProfileSoundRatingAction(entry.first, entry.second, context, volumeState, launcher, viewModel)
                    },
                    onPlay = remember<Function0<Unit>>(
                        context,
                        entry.first,
                        viewModel,
                    ) {
                        ActionRunner(context, entry.first, viewModel)
                    },
                )
            }
        } else {
            val order = target as Order
            val onClick: () -> Unit = remember<Function0<Unit>>(
                soundsState,
                viewModel,
                order,
                enabledState,
                volumeState,
            ) {
                ProfileSoundRatingAction(viewModel, soundsState, enabledState, volumeState, extra as MutableState<*>, order)
            }
            // Example: page 3 enables the button, while page 0 or page 6 disables it.
            val page: Int = (soundsState.value as Number).toInt()
            TextButton(
                onClick = onClick,
                enabled = 1 <= page && page < 6,
                content = MenuLambdas.menuLambda10,
            )
        }
    }

    /**
     * Keeps the button's label lambda as one shared instance, so it is not allocated on each
     * recomposition.
     */
    internal class MenuLambdas {
        companion object {
            val menuLambda10: @Composable RowScope.() -> Unit = { Text("Далее") }
        }
    }
}
