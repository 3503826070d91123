/*
 * Sets a screen-reader content description on a semantics receiver, with kind choosing how text
 * becomes the spoken string.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsDescriptionSetter(
    private val text: String,
    private val kind: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {  // birth date field
                // isBlank is used, so text that is only whitespace also counts as no date chosen.
                receiver.contentDescription = if (text.isBlank()) {
                    "Дата рождения, не выбрана. Открыть выбор года, месяца и дня"
                } else {
                    "Дата рождения, $text. Изменить"
                }
            }
            // Kind 1 gives the same result as the fallback branch: the text is used verbatim.
            1 -> {
                receiver.contentDescription = text
            }
            2 -> {  // route point marker: "Б" is the destination
                receiver.contentDescription = if (text == "Б") "Точка назначения" else "Точка подачи"
            }
            else -> {  // generic: text → contentDescription
                receiver.contentDescription = text
            }
        }
    }
}
