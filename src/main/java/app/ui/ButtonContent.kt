/*
 * Picks the text inside a button's row content from a numeric kind, with a Composable form and a
 * function-object form. The Composable form reads a caller-supplied state, a boolean for kind 0
 * and a SearchState's error message otherwise. The class form ignores state arguments and reads
 * OrderViewModel's isBusy and isPromoApplied each time it is invoked.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextAlign
import app.map.SearchState

/**
 * state is cast by kind without a check, so kind 0 needs a MutableState<Boolean> and any other
 * kind a SearchState, or composition throws ClassCastException.
 */
@Composable
fun RowScope.ButtonContent(
    kind: Int,
    state: Any,
) {
    when (kind) {
        0 -> {
            val accountState = state as MutableState<Boolean>
            // true gives the one-line label, false the two-line prompt, whose newline is why the
            // text is centred.
            val text = if (accountState.value) {
                "Уже есть аккаунт"
            } else {
                "Нет аккаунта?\nСоздать аккаунт"
            }
            Text(
                text = text,
                textAlign = TextAlign.Center,
            )
        }
        else -> {
            val errorState = state as SearchState
            // A whitespace-only message counts as no error, so "  " shows the second label and
            // "timeout" the first.
            val isError = (errorState.errorMessage.value as String).isNotBlank()
            val text = if (isError) {
                "Повторить"
            } else {
                "Обновить"
            }
            Text(text = text)
        }
    }
}

/**
 * The label of a dialog's main button, as RowScope button content: kind 0 links the driver's
 * account ("Создаём…" while busy), any other kind applies or resets the promo code.
 */
class ButtonContent(private val viewModel: OrderViewModel, private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * scope and changed are unused; the label is recomputed from the view model flags on each
     * call.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        composer.emit {
            Text(
                when (kind) {
                    0 -> if (viewModel.isBusy) "Создаём…" else "Создать аккаунт"
                    else -> if (viewModel.isPromoApplied) "Сбросить" else "Применить"
                },
            )
        }
    }
}
