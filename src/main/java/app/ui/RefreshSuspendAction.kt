package app.ui

import androidx.compose.foundation.ScrollState

/**
 * Calls [ScrollState.animateScrollTo] with the position read from [repository], unless the promo
 * message is blank and no promo code is being redeemed.
 */
class RefreshSuspendAction(
    val viewModel: OrderViewModel,
    val repository: ScrollState
) {
    suspend fun refresh() {
        val source = viewModel.promoMessage.value
        // The call is skipped only when the message is blank and no code is being redeemed; either
        // one alone still refreshes.
        val skip = source.isBlank() && !viewModel.isPromoRedeeming
        if (!skip) {
            val position = repository.maxValue
            repository.animateScrollTo(position)
        }
    }
}
