package app.ui

import app.compose.sharePdf
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.Order

class DownloadReceiptCoroutine(
    private val viewModel: OrderViewModel,
    private val order: Order,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // receiptDownloading stays true during the download; request and sharing failures are caught, so it
        // is reset at the end (a cancelled download leaves it with the cleared view model).
        viewModel.receiptDownloading.value = true
        viewModel.setReceiptMessage("")
        runCatching {
            viewModel.client.requestBytes("/mobile/client/orders/${order.id}/receipt")
        }.onSuccess { bytes ->
            // A PDF file starts with "%P"
            if (bytes.size >= 4 && bytes[0] == 37.toByte() && bytes[1] == 80.toByte()) {
                runCatching { sharePdf(viewModel.appContext(), bytes, "chek-zakaz-${order.number}.pdf") }
                    .onFailure { viewModel.setReceiptMessage("Не удалось открыть чек") }
            } else {
                viewModel.setReceiptMessage("Сервер вернул не PDF")
            }
        }.onFailure {
            // A cancelled download stops here and reports nothing.
            if (it is CancellationException) throw it
            viewModel.setReceiptMessage(it.message ?: "Не удалось скачать чек")
        }
        viewModel.receiptDownloading.value = false
    }
}
