/*
 * Supplies the fare-raise button label as a composable Function3 built from raiseStep, basePrice
 * and rateFactor.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class RaiseFareButtonContent(
    val raiseStep: Int,
    val basePrice: Int,
    val rateFactor: Double,
) : Function3<RowScope, Composer, Int, Unit> {
    // The button content that CounterContent hands to rememberComposableLambda.
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        composer.emit { scope.label() }
    }

    @Composable
    private fun RowScope.label() {
        // Example: basePrice 300, raiseStep 50 and rateFactor 0.1 give 350 + round(35.0) = 385, so
        // the label is "Поднять до 385 ₽". A raiseStep of zero or below gives plain "Поднять".
        val label = if (raiseStep > 0) {
            "Поднять до ${basePrice + raiseStep + Math.round((basePrice + raiseStep) * rateFactor).toInt()} ₽"
        } else {
            "Поднять"
        }
        Text(label)
    }
}
