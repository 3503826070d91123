package theme

import android.content.Context
import android.content.Intent

/** Hands a ready text to other apps: the live trip link goes out through the system share sheet. */
class ContextCallback(private val kind: Int, private val context: Context) : (String) -> Unit {
    override fun invoke(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, "Поделиться поездкой").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
