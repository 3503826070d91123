package app.ui

import androidx.compose.foundation.ScrollState

/**
 * Calls [ScrollState.animateScrollTo] with the position read from [repository], unless the budget
 * is blank and no driver is assigned.
 */
class RefreshSuspendAction(
    val viewModel: OrderViewModel,
    val repository: ScrollState
) {
    suspend fun refresh() {
        val source = viewModel.budget.value
        // The call is skipped only when the budget is blank and no driver is assigned; either one
        // alone still refreshes.
        val skip = source.isBlank() && !viewModel.isDriverAssigned
        if (!skip) {
            val position = repository.maxValue
            repository.animateScrollTo(position)
        }
    }
}
