package app.compose

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Writes the PDF to the cache and offers it to other apps through the chooser; the file is shared
 * through the app's FileProvider with read access granted to the receiver.
 */
fun sharePdf(context: Context, bytes: ByteArray, fileName: String) {
    val file = File(context.cacheDir, fileName)
    file.writeBytes(bytes)
    val uri = FileProvider.getUriForFile(context, "ru.allelin.client.fileprovider", file)
    val send = Intent(Intent.ACTION_SEND)
        .setType("application/pdf")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, "Отправить чек").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
