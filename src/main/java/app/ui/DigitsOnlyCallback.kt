/*
 * Kinds 0 and 1 both keep only the digits of the incoming String and hand the delegate at most the
 * first four of them; any other kind takes a FocusState and hands on its isFocused flag.
 */
package app.ui

import androidx.compose.ui.focus.FocusState

class DigitsOnlyCallback(val kind: Int, val delegate: Function1<Any?, Any?>) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
      when (kind) {
        0 -> {
            val text = value as String
            val digits = StringBuilder()
            for (i in 0 until text.length) {
                val ch = (text[i])
                if (Character.isDigit(ch)) digits.append(ch)
            }
            // For example, "12a3-456" becomes "123456" and then "1234"; input with no digits
            // passes an empty string.
            delegate.invoke(digits.toString().take(4))
          return
        }
        1 -> {
            val text = value as String
            val digits = StringBuilder()
            for (i in 0 until text.length) {
                val ch = (text[i])
                if (Character.isDigit(ch)) digits.append(ch)
            }
            delegate.invoke(digits.toString().take(4))
          return
        }
        else -> {
            val focused = (value as FocusState).isFocused
            delegate.invoke(focused)
          return
        }
      }
    }
}
