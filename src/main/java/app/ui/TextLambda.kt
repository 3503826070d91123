/*
 * Renders one of several small text-based UI pieces from one string, chosen by mode. invoke hands
 * render to composer.emit. render branches on mode to draw one of these: an icon whose description
 * embeds text, plain text, a label mapped from fixed keys, a date row with an icon, text with a
 * fixed unit suffix, padded styled text, or plain text for any other mode. Each branch applies the
 * same skip check first and returns right after, so only one branch ever emits.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

/**
 * mode picks the branch in render. Values 0 to 10 have their own branches, and any other value,
 * negatives included, falls to the plain-text else branch.
 */
class TextLambda(
    val text: String,
    val mode: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        composer.emit { render(composer, changed) }
    }

    @Composable
    private fun render(composer: Composer, changed: Int) {
        // Every branch that adds padding builds on this bare Modifier, so padding never stacks
        // across branches.
        val modifier = Modifier
        when (mode) {
            0 -> {
                // Only the lowest two bits of changed matter here. For example, changed = 6
                // (binary 110) gives 2, so the result of composer.skipping decides; changed = 7 gives
                // 3, so content is always emitted. When the guard holds, only composer.skipToGroupEnd() runs
                // and no text is drawn.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Mode 0 draws only a place icon tinted with AppColors.accent. text goes into
                    // the content description, between fixed words, so accessibility services read
                    // it out but it is not shown on screen.
                    Icon(
                        Icons.Filled.Place,
                        "\u0423\u043a\u0430\u0437\u0430\u0442\u044c $text \u043d\u0430 \u043a\u0430\u0440\u0442\u0435",
                        tint = AppColors.accent
                    )
                }
                return
            }

            // Modes 1, 2, 7 and 9 show text unchanged in the default style, the same output as the
            // else branch.
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text(text)
                }
                return
            }

            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text(text)
                }
                return
            }

            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var title = text
                    // The keys are matched exactly and case-sensitively. A known key such as fast
                    // is swapped for its fixed label, while any other text, for example Fast or
                    // speed, matches no branch and is shown as it is.
                    when (title) {
                        "safe_drive" -> title = "\u0410\u043a\u043a\u0443\u0440\u0430\u0442\u043d\u043e \u0432\u0451\u043b"
                        "dangerous" -> title = "\u041e\u043f\u0430\u0441\u043d\u043e\u0435 \u0432\u043e\u0436\u0434\u0435\u043d\u0438\u0435"
                        "fast" -> title = "\u0411\u044b\u0441\u0442\u0440\u043e \u043f\u0440\u0438\u0435\u0445\u0430\u043b"
                        "helpful" -> title = "\u041f\u043e\u043c\u043e\u0433 \u0441 \u0441\u0443\u043c\u043a\u0430\u043c\u0438"
                        "rude" -> title = "\u0413\u0440\u0443\u0431\u043e\u0441\u0442\u044c"
                        "clean" -> title = "\u0427\u0438\u0441\u0442\u0430\u044f \u043c\u0430\u0448\u0438\u043d\u0430"
                        "dirty" -> title = "\u0413\u0440\u044f\u0437\u043d\u0430\u044f \u043c\u0430\u0448\u0438\u043d\u0430"
                        "late" -> title = "\u041e\u043f\u043e\u0437\u0434\u0430\u043b"
                        "route" -> title = "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442"
                        "polite" -> title = "\u0412\u0435\u0436\u043b\u0438\u0432\u044b\u0439 \u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c"
                    }

                    val color = AppColors.secondaryText
                    // The style is read from MaterialTheme.typography; the same holds for every
                    // such lookup below.
                    val style = MaterialTheme.typography.labelSmall
                    // The label gets 8 dp of horizontal and 3 dp of vertical padding and uses the
                    // small label style in the secondary text colour.
                    Text(title, modifier = modifier.padding(horizontal = 8.dp, vertical = 3.dp), color = color, style = style)
                }
                return
            }

            4 -> {
                // 3 and changed equals changed and 3, so this check behaves exactly like the one
                // in every other branch.
                if ((3 and changed) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Mode 4 builds a row holding a column of two texts followed by an icon. The
                    // column and the icon must stay in this order inside the row.
                    val rowModifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    val verticalAlignment = Alignment.CenterVertically
                    Row(rowModifier, Arrangement.Start, verticalAlignment) {
                        // The weight lets the column fill all width not used by the icon, so the
                        // icon sits at the row's end.
                        val columnModifier = modifier.weight(1.0f, true)
                        val horizontalAlignment = Alignment.Start
                        Column(columnModifier, Arrangement.Top, horizontalAlignment) {
                            val typography = MaterialTheme.typography
                            val labelStyle = typography.labelMedium
                            // The first text is a fixed caption in onSurfaceVariant, shown
                            // whatever text holds.
                            Text("\u0414\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f", color = MaterialTheme.colorScheme.onSurfaceVariant, style = labelStyle)
                            // A blank text, whether empty or only spaces, shows a fixed
                            // placeholder instead. Any other text is shown as given, for example a
                            // date the caller already formatted.
                            Text(if (text.isBlank()) "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0430\u0442\u0443" else text, style = typography.bodyLarge)
                            // The column must end between the second text and the icon, so the icon
                            // below is emitted after the column, not inside it.
                        }
                        // Calendar icon is built once and cached
                        val imageVector = Icons.Filled.CalendarMonth
                        // Passing null as the description leaves the icon without an accessibility
                        // label.
                        Icon(imageVector, null)
                        // The row ends after the icon call.
                    }
                }
                return
            }

            5 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Modes 5 and 6 both append the same fixed unit after a comma. Mode 5 puts a
                    // space after the comma and mode 6 does not, so 170 is shown with and without
                    // that gap.
                    Text("$text, \u0441\u043c")
                }
                return
            }

            6 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("$text,\u0441\u043c")
                }
                return
            }

            7 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text(text)
                }
                return
            }

            8 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Mode 8 shows text in titleMedium, in ThemeColors.primary, with 14 dp
                    // horizontal and 12 dp vertical padding.
                    val modifier2 = modifier.padding(horizontal = 14.dp, vertical = 12.dp)
                    val color = ThemeColors.primary
                    val style = MaterialTheme.typography.titleMedium
                    Text(text, modifier = modifier2, color = color, style = style)
                }
                return
            }

            9 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text(text)
                }
                return
            }

            10 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Mode 10 keeps the default text style and adds only 12 dp horizontal and 8 dp
                    // vertical padding.
                    val modifier3 = modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                    Text(text, modifier = modifier3)
                }
                return
            }

            else -> {
                // Any mode without its own branch, for example 11 or -1, shows the plain text.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text(text)
                }
                return
            }
        }
    }
}
