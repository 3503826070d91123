/*
 * Draws one of three parts of an order form, picked by kind, as a function object that takes a
 * scope, a Composer and a changed-flags number. Kinds 0 and 1 each show a text field tied to the
 * OrderViewModel in first: kind 0 shows getNote() and kind 1 shows the value of getFromComment().
 * Each field has a change handler remembered in the composition and a focus requester taken from
 * second. Any other kind wraps the ComposableLambda in second in a padded Column that the
 * BringIntoViewRequester in first can scroll into view. Every call returns Unit.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.ui.components.textField

/**
 * The meaning of first and second depends on kind. For 0 and 1, first must be an OrderViewModel
 * and second a FocusRequester. Otherwise first must be a BringIntoViewRequester and second a
 * ComposableLambda. A mismatch throws ClassCastException at the cast.
 */
@OptIn(ExperimentalFoundationApi::class)
class CommentAndEntranceFieldContent(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : (Any?, Any?, Any?) -> Any? {
    /**
     * In kinds 0 and 1, composerArg must be a Composer and changedArg a Number. The last branch
     * never reads changedArg and never skips.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Skip when the inputs did not change
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = first as OrderViewModel
                    // The note is read again on each pass that is not skipped, and the field shows
                    // that snapshot.
                    val note = viewModel.getNote()
                    // Remembered change handler, recreated only when the view model changes
                    composer.startReplaceGroup(-1520483949)
                    // changedInstance compares the view model by identity with the one stored at
                    // the last composition, so a different OrderViewModel instance gets a new
                    // handler.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onTextChange = composer.rememberedValue()
                    // The handler is also rebuilt when the stored value is Composer.Empty, not only
                    // when the view model changed.
                    if (viewModelChanged || onTextChange === Composer.Empty) {
                        // The note field uses OrderScreenActions kind 1 and the other field uses
                        // kind 2, so swapping these numbers sends typed text to the other handler.
                        onTextChange = OrderScreenActions(viewModel, 1)
                        composer.updateRememberedValue(onTextChange)
                    }
                    composer.endReplaceGroup()
                    // The modifier is rebuilt on each pass, but it holds the same FocusRequester,
                    // so other code can move focus to this field.
                    val focusModifier = Modifier.focusRequester(second as FocusRequester)
                    composer.emit {
                        textField(
                            note, onTextChange as (String) -> Unit, "Комментарий", focusModifier,
                            false, false, null, null
                        )
                    }
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Skip when the inputs did not change
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = first as OrderViewModel
                    // The value is cast to String?, so null reaches the field unchanged and any
                    // non-String value throws.
                    val entrance = viewModel.getFromComment().value as String?
                    // Remembered change handler, recreated only when the view model changes
                    composer.startReplaceGroup(-1520533033)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onTextChange = composer.rememberedValue()
                    if (viewModelChanged || onTextChange === Composer.Empty) {
                        onTextChange = OrderScreenActions(viewModel, 2)
                        composer.updateRememberedValue(onTextChange)
                    }
                    composer.endReplaceGroup()
                    val focusModifier = Modifier.focusRequester(second as FocusRequester)
                    composer.emit {
                        textField(
                            entrance, onTextChange as (String) -> Unit, "Подъезд", focusModifier,
                            false, false, null, null
                        )
                    }
                }
            }
            else -> {
                val composer = composerArg as Composer
                // bringIntoViewRequester comes before padding in the chain, so the area it brings
                // into view includes the 12 dp sides and the 8 dp bottom.
                val modifier = Modifier
                    .bringIntoViewRequester(first as BringIntoViewRequester)
                    .padding(start = 12.dp, end = 12.dp, bottom = 8.dp)
                // Column layout node holding the caller's content
                composer.emit {
                    // Column sets the composite key hash only when composer.inserting is true or the
                    // stored value differs from it.
                    Column(modifier, Arrangement.Top, Alignment.Start) {
                        (second as ComposableLambda).invoke(this, composer, 6)
                    }
                }
            }
        }
        return Unit
    }
}
