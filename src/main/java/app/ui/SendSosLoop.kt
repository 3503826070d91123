/*
 * Sends the text and last known location as an SOS request, then shows a toast for success or
 * failure. The sosSending flag makes overlapping calls return early until the request finishes.
 */
package app.ui

import android.app.Application
import android.widget.Toast
import ru.allelin.core.SosBody

suspend fun SendSosLoop(viewModel: OrderViewModel, text: String) {
    if (viewModel.sosSending.value) return
    viewModel.sosSending.value = true
    // A null location sends null for both coordinates.
    val location = GeoMath.lastLocation(viewModel.getApplication<Application>())
    // runCatching keeps a failed request from skipping the flag reset at the end.
    runCatching {
        viewModel.api.request(
            "/mobile/client/sos",
            "POST",
            viewModel.api.json.encodeToString(
                SosBody.serializer(),
                SosBody(text, location?.first, location?.second),
            ),
        )
    }.onSuccess {
        Toast.makeText(viewModel.getApplication<Application>(), "Сигнал отправлен диспетчеру", Toast.LENGTH_LONG).show()
    }.onFailure { problem ->
        Toast.makeText(viewModel.getApplication<Application>(), problem.message ?: "Не удалось отправить сигнал", Toast.LENGTH_LONG).show()
    }
    viewModel.sosSending.value = false
}
