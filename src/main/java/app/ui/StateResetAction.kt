package app.ui

import androidx.compose.runtime.MutableState

/** Stores the edited value, clears the "profile saved" flag and removes any error message. */
class StateResetAction(
    val viewModel: OrderViewModel,
    val valueState: MutableState<String>,
    val caseIndex: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Every branch runs the same three steps, so caseIndex does not change the result, and any
        // value outside 0..3 falls to the else branch.
        when (caseIndex) {
            0 -> {
                valueState.value = value
                // Any edit clears the saved flag, so a save made before the edit no longer
                // shows as saved.
                viewModel.setProfileSaved(false)
                viewModel.setError("")
            }
            1 -> {
                valueState.value = value
                viewModel.setProfileSaved(false)
                viewModel.setError("")
            }
            2 -> {
                valueState.value = value
                viewModel.setProfileSaved(false)
                viewModel.setError("")
            }
            3 -> {
                valueState.value = value
                viewModel.setProfileSaved(false)
                viewModel.setError("")
            }
            else -> {
                valueState.value = value
                viewModel.setProfileSaved(false)
                viewModel.setError("")
            }
        }
    }
}
