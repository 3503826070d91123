package app.ui

/** Click handler for the intermediate stop editor. */
class StopRideAction(
    val viewModel: OrderViewModel,
    val focusManager: c0.g_2,
    val fieldState: L.c0_2<String>,
    val variant: Int
) : T2.a_2<Any?> {

    override fun a(): Any? {
        val unit = G2.B_2.a
        when (variant) {
            0 -> {
                // When b3.m_2.q0 is false for the current stop input, a press only clears the
                // text. A press when it is true hides the editor.
                if (!b3.m_2.q0(viewModel.stopInput.value)) {
                    viewModel.updateField("stop", "")
                } else {
                    viewModel.setStopEditorVisible(false)
                    val fieldKeys = AddressFields.fieldKeys
                    // fieldState is reset only if it still marks the stop field, so a value set
                    // for another field is kept.
                    if (fieldState.value == "stop") {
                        fieldState.value = ""
                    }
                    c0.g_2.a(focusManager)
                }
                return unit
            }
            else -> {
                // This variant hides the editor and clears the text in a single press.
                viewModel.setStopEditorVisible(false)
                viewModel.updateField("stop", "")
                val fieldKeys = AddressFields.fieldKeys
                if (fieldState.value == "stop") {
                    fieldState.value = ""
                }
                c0.g_2.a(focusManager)
                return unit
            }
        }
    }
}
