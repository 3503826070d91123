package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/** Click handler for the intermediate stop editor. */
class StopRideAction(
    val viewModel: OrderViewModel,
    val focusManager: FocusManager,
    val fieldState: MutableState<String>,
    val variant: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val unit = Unit
        when (variant) {
            0 -> {
                // When isBlank is false for the current stop input, a press only clears the
                // text. A press when it is true hides the editor.
                if (!viewModel.stopQuery.value.isBlank()) {
                    viewModel.searchAddress("stop", "")
                } else {
                    viewModel.setStopEditorVisible(false)
                    val fieldKeys = AddressFields.fieldKeys
                    // fieldState is reset only if it still marks the stop field, so a value set
                    // for another field is kept.
                    if (fieldState.value == "stop") {
                        fieldState.value = ""
                    }
                    focusManager.clearFocus()
                }
                return unit
            }
            else -> {
                // This variant hides the editor and clears the text in a single press.
                viewModel.setStopEditorVisible(false)
                viewModel.searchAddress("stop", "")
                val fieldKeys = AddressFields.fieldKeys
                if (fieldState.value == "stop") {
                    fieldState.value = ""
                }
                focusManager.clearFocus()
                return unit
            }
        }
    }
}
