package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class RaiseFareButtonContent(
    val raiseStep: Int,
    val basePrice: Int,
    val rateFactor: Double,
) {
    @Composable
    operator fun RowScope.invoke() {
        // The raised total plus its rate share, rounded. For example, base 100, step 20 and factor
        // 0.1 give 120 + 12 = 132 ₽.
        val label = if (raiseStep > 0) {
            "Поднять до ${basePrice + raiseStep + Math.round((basePrice + raiseStep) * rateFactor).toInt()} ₽"
        } else {
            "Поднять"
        }
        Text(label)
    }
}
