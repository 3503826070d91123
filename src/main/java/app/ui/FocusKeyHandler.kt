package app.ui

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

// Ссылка на функцию с одним аргументом; конкретная ветка выбирается по kind
class FocusKeyHandler(private val receiver: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
            (receiver as OrderViewModel).onAddressQueryChanged(p1 as String)
            Unit
            }
            1 -> {
            val direction = (p1 as c0.b_2).a
            val host = receiver as T0.o_2
            val cView = T0.k_2.c(host)
            // When the embedded view already holds focus, no focus request is made.
            if (cView.isFocused || cView.hasFocus()) {
                c0.o_2.b
            } else {
                val focusOwner = (v0.f_2.w(host) as w0.t_2).focusOwner
                val view = v0.f_2.w(host) as View
                val focused = c0.d_2.E(cView, c0.d_2.J(direction), T0.k_2.b(focusOwner, view, cView))
                if (focused) c0.o_2.b else c0.o_2.c
            }
            }
            2 -> {
            val direction = (p1 as c0.b_2).a
            val host = receiver as T0.o_2
            val cView = T0.k_2.c(host)
            if (cView.hasFocus()) {
                val focusOwner = (v0.f_2.w(host) as w0.t_2).focusOwner
                val view = v0.f_2.w(host) as View
                if (cView is ViewGroup) {
                    val globalBounds = T0.k_2.b(focusOwner, view, cView)
                    // A direction with no view equivalent falls back to FOCUS_DOWN here.
                    val interopDirection = c0.d_2.J(direction) ?: View.FOCUS_DOWN
                    val finder = FocusFinder.getInstance()
                    val focused = host.s
                    // Находим следующий view для фокуса
                    val nextView = if (focused != null) {
                        finder.findNextFocus(view as ViewGroup, focused, interopDirection)
                    } else {
                        finder.findNextFocusFromRect(view as ViewGroup, globalBounds, interopDirection)
                    }

                    val wrappedWithin =
                        // Если следующего view нет или он вне встроенного view, фокус получает view-хост
                        if (nextView == null || !T0.k_2.a(cView, nextView)) {
                            if (view.requestFocus()) c0.o_2.b else throw IllegalStateException("host view did not take focus")
                        } else {
                            nextView.requestFocus(interopDirection, globalBounds)
                            c0.o_2.c
                        }
                    wrappedWithin
                } else {
                    if (view.requestFocus()) c0.o_2.b else throw IllegalStateException("host view did not take focus")
                }
            } else {
                c0.o_2.b
            }
            }
            3 -> {
            (receiver as e3.Y_2).k(p1 as Throwable)
            Unit
            }
            4 -> {
            @Suppress("UNCHECKED_CAST")
            val vsyncTask = p1 as () -> Unit
            val vsyncCallback = (receiver as w0.t_2).v0_3
            if (!vsyncCallback.h(vsyncTask)) {
                vsyncCallback.b(vsyncTask)
            }
            Unit
            }
            5 -> {
            val direction = (p1 as c0.b_2).a
            val viewConfiguration = receiver as w0.t_2
            var wrapped = false
            // Directions 7 and 8 skip the search and return false.
            if (!c0.b_2.a(direction, 7) && !c0.b_2.a(direction, 8)) {
                // Unlike branch 2, an unmapped direction throws here instead of defaulting.
                val interopDirection = c0.d_2.J(direction) ?: throw IllegalStateException("Invalid focus direction")
                val globalBounds = viewConfiguration.x()?.let { e0.J_2.B(it) }
                val finder = FocusFinder.getInstance()
                // Without known bounds, the search starts from the currently focused view.
                val nextView = if (globalBounds == null) {
                    finder.findNextFocus(viewConfiguration, viewConfiguration.findFocus(), interopDirection)
                } else {
                    finder.findNextFocusFromRect(viewConfiguration, globalBounds, interopDirection)
                }
                // Передаём фокус найденному view
                if (nextView != null) {
                    wrapped = c0.d_2.E(nextView, interopDirection, globalBounds)
                }
            }
            wrapped
            }
            else -> {
                val event = (p1 as n0.b_2).a
                val commitTextJob = receiver as y.Z_2
                val textCommit =
                    if ((event.action == KeyEvent.ACTION_DOWN) && !Character.isISOControl(event.unicodeChar)) {
                        val nextChar: Int?
                        val drivingCharState = commitTextJob.i
                        val keyCode = event.unicodeChar

                        // Небольшой конечный автомат для завершения двойных символов Android.
                        if ((keyCode and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            // Это комбинируемый акцент — мы будем ждать, пока основной символ не завершит в него запись.
                            drivingCharState.a = keyCode and KeyCharacterMap.COMBINING_ACCENT_MASK
                            nextChar = null
                        } else {
                            val drivingCharPending = drivingCharState.a
                            if (drivingCharPending != null) {
                                drivingCharState.a = null
                                val combinedChar = KeyCharacterMap.getDeadChar(drivingCharPending, keyCode)
                                // Если число равно 0, значит, этот КОД КЛАВИШИ не может сочетаться с текущим ожидающим рассмотрения.
                                nextChar = if (combinedChar == 0) keyCode else combinedChar
                            } else {
                                nextChar = keyCode
                            }
                        }

                        if (nextChar != null) {
                            // Команда вставки набранного символа
                            K0.a_2(StringBuilder().appendCodePoint(nextChar).toString(), 1)
                        } else null
                    } else null

                val editProcessor = commitTextJob.f
                val currentState = commitTextJob.d
                var consumed = false
                // Text is committed only when d is true; otherwise the event is not consumed.
                if (textCommit != null) {
                    // Простая отправка обновлений одной команды
                    if (currentState) {
                        commitTextJob.a(H2.o_2.D(textCommit))
                        editProcessor.a = null
                        consumed = true
                    }
                } else if (H2.o_2.t(H2.o_2.B(event), 2)) {
                    val input = commitTextJob.j.b(event)
                    // 0 means the event maps to no command. Codes outside 1..48 throw.
                    if (input != 0) {
                        val showKeyboard = when (input) {
                            in 18..25 -> true
                            in 26..43 -> false
                            in 1..17 -> false
                            in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Commands in 18..25 and 44..48 run only when d is true; all other
                        // commands run regardless.
                        if (!showKeyboard || currentState) {
                            val handled = Ref.BooleanRef()
                            handled.element = true
                            val keyAction = L.r0_2(input, commitTextJob, handled)
                            val pendingTextBuffer = commitTextJob.a.d()
                            val value = commitTextJob.c
                            val textEditingSession = C.U_2(value, commitTextJob.g, pendingTextBuffer, editProcessor)
                            keyAction.invoke(textEditingSession)
                            if (!E0.J_2.a(textEditingSession.f, value.b) || textEditingSession.g != value.a) {
                                // Сообщаем новое значение, только если текст или выделение изменились
                                val newValue = K0.z_2.a(value, textEditingSession.g, textEditingSession.f, 4)
                                commitTextJob.k.invoke(newValue)
                            }
                            val inputSession = commitTextJob.h
                            if (inputSession != null) {
                                inputSession.f = true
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
