package app.ui

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.viewinterop.FocusGroupPropertiesNode
import androidx.compose.ui.viewinterop.containsDescendant
import androidx.compose.ui.viewinterop.getCurrentlyFocusedRect
import androidx.compose.ui.viewinterop.getView
import kotlin.jvm.internal.Ref

// Ссылка на функцию с одним аргументом; конкретная ветка выбирается по kind
@OptIn(ExperimentalComposeUiApi::class)
class FocusKeyHandler(private val receiver: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
            (receiver as OrderViewModel).onAddressQueryChanged(p1 as String)
            Unit
            }
            1 -> {
            val direction = p1 as FocusDirection
            val host = receiver as FocusGroupPropertiesNode
            val cView = host.getView()
            // When the embedded view already holds focus, no focus request is made.
            if (cView.isFocused || cView.hasFocus()) {
                FocusRequester.Default
            } else {
                val focusOwner = (host.requireOwner() as AndroidComposeView).focusOwner
                val view = host.requireOwner() as View
                val focused = cView.requestInteropFocus(direction.toAndroidFocusDirection(), getCurrentlyFocusedRect(focusOwner, view, cView))
                if (focused) FocusRequester.Default else FocusRequester.Cancel
            }
            }
            2 -> {
            val direction = p1 as FocusDirection
            val host = receiver as FocusGroupPropertiesNode
            val cView = host.getView()
            if (cView.hasFocus()) {
                val focusOwner = (host.requireOwner() as AndroidComposeView).focusOwner
                val view = host.requireOwner() as View
                if (cView is ViewGroup) {
                    val globalBounds = getCurrentlyFocusedRect(focusOwner, view, cView)
                    // A direction with no view equivalent falls back to FOCUS_DOWN here.
                    val interopDirection = direction.toAndroidFocusDirection() ?: View.FOCUS_DOWN
                    val finder = FocusFinder.getInstance()
                    val focused = host.focusedChild
                    // Находим следующий view для фокуса
                    val nextView = if (focused != null) {
                        finder.findNextFocus(view as ViewGroup, focused, interopDirection)
                    } else {
                        finder.findNextFocusFromRect(view as ViewGroup, globalBounds, interopDirection)
                    }

                    val wrappedWithin =
                        // Если следующего view нет или он вне встроенного view, фокус получает view-хост
                        if (nextView == null || !cView.containsDescendant(nextView)) {
                            if (view.requestFocus()) FocusRequester.Default else throw IllegalStateException("host view did not take focus")
                        } else {
                            nextView.requestFocus(interopDirection, globalBounds)
                            FocusRequester.Cancel
                        }
                    wrappedWithin
                } else {
                    if (view.requestFocus()) FocusRequester.Default else throw IllegalStateException("host view did not take focus")
                }
            } else {
                FocusRequester.Default
            }
            }
            3 -> {
            (receiver as e3.Y_2).k(p1 as Throwable)
            Unit
            }
            4 -> {
            @Suppress("UNCHECKED_CAST")
            val vsyncTask = p1 as () -> Unit
            val vsyncCallback = (receiver as AndroidComposeView).endApplyChangesListeners
            if (!vsyncCallback.contains(vsyncTask)) {
                vsyncCallback.add(vsyncTask)
            }
            Unit
            }
            5 -> {
            val direction = p1 as FocusDirection
            val viewConfiguration = receiver as AndroidComposeView
            var wrapped = false
            // Directions 7 and 8 (Enter and Exit) skip the search and return false.
            if (direction != FocusDirection.Enter && direction != FocusDirection.Exit) {
                // Unlike branch 2, an unmapped direction throws here instead of defaulting.
                val interopDirection = direction.toAndroidFocusDirection() ?: throw IllegalStateException("Invalid focus direction")
                val globalBounds = viewConfiguration.onFetchFocusRect()?.let { it.toAndroidRect() }
                val finder = FocusFinder.getInstance()
                // Without known bounds, the search starts from the currently focused view.
                val nextView = if (globalBounds == null) {
                    finder.findNextFocus(viewConfiguration, viewConfiguration.findFocus(), interopDirection)
                } else {
                    finder.findNextFocusFromRect(viewConfiguration, globalBounds, interopDirection)
                }
                // Передаём фокус найденному view
                if (nextView != null) {
                    wrapped = nextView.requestInteropFocus(interopDirection, globalBounds)
                }
            }
            wrapped
            }
            else -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val commitTextJob = receiver as TextFieldKeyInput
                val textCommit =
                    if ((event.action == KeyEvent.ACTION_DOWN) && !Character.isISOControl(event.unicodeChar)) {
                        val nextChar: Int?
                        val drivingCharState = commitTextJob.keyCombiner
                        val keyCode = event.unicodeChar

                        // Небольшой конечный автомат для завершения двойных символов Android.
                        if ((keyCode and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            // Это комбинируемый акцент — мы будем ждать, пока основной символ не завершит в него запись.
                            drivingCharState.deadKeyCode = keyCode and KeyCharacterMap.COMBINING_ACCENT_MASK
                            nextChar = null
                        } else {
                            val drivingCharPending = drivingCharState.deadKeyCode
                            if (drivingCharPending != null) {
                                drivingCharState.deadKeyCode = null
                                val combinedChar = KeyCharacterMap.getDeadChar(drivingCharPending, keyCode)
                                // Если число равно 0, значит, этот КОД КЛАВИШИ не может сочетаться с текущим ожидающим рассмотрения.
                                nextChar = if (combinedChar == 0) keyCode else combinedChar
                            } else {
                                nextChar = keyCode
                            }
                        }

                        if (nextChar != null) {
                            // Команда вставки набранного символа
                            CommitTextCommand(StringBuilder().appendCodePoint(nextChar).toString(), 1)
                        } else null
                    } else null

                val editProcessor = commitTextJob.preparedSelectionState
                val currentState = commitTextJob.editable
                var consumed = false
                // Text is committed only when editable is true; otherwise the event is not consumed.
                if (textCommit != null) {
                    // Простая отправка обновлений одной команды
                    if (currentState) {
                        commitTextJob.apply(listOf(textCommit))
                        editProcessor.cachedX = null
                        consumed = true
                    }
                } else if (androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown) {
                    val input = commitTextJob.keyMapping.map(androidx.compose.ui.input.key.KeyEvent(event))?.let { it.ordinal + 1 } ?: 0
                    // 0 means the event maps to no command. Codes outside 1..48 throw.
                    if (input != 0) {
                        val showKeyboard = when (input) {
                            in 18..25 -> true
                            in 26..43 -> false
                            in 1..17 -> false
                            in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Commands in 18..25 and 44..48 run only when editable is true; all other
                        // commands run regardless.
                        if (!showKeyboard || currentState) {
                            val handled = Ref.BooleanRef()
                            handled.element = true
                            val keyAction = L.r0_2(input, commitTextJob, handled)
                            val pendingTextBuffer = commitTextJob.state.layoutResult
                            val value = commitTextJob.value
                            val textEditingSession = TextFieldPreparedSelection(value, commitTextJob.offsetMapping, pendingTextBuffer, editProcessor)
                            keyAction.invoke(textEditingSession)
                            if (textEditingSession.selection != value.selection || textEditingSession.annotatedString != value.annotatedString) {
                                // Сообщаем новое значение, только если текст или выделение изменились
                                val newValue = value.copy(annotatedString = textEditingSession.annotatedString, selection = textEditingSession.selection)
                                commitTextJob.onValueChange.invoke(newValue)
                            }
                            val inputSession = commitTextJob.undoManager
                            if (inputSession != null) {
                                inputSession.forceNextSnapshot = true
                            }
                            // The result follows the flag, which keyAction may clear to leave the
                            // event unhandled.
                            consumed = handled.element
                        }
                    }
                }
                consumed
            }
        }
    }
}
