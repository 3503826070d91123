/*
 * Creates a share link through the view model's API and passes a non-blank URL to onLinkReady. It
 * shows a toast on failure and clears the loading flag in every case.
 */
package app.ui

import android.app.Application
import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadShareLink(viewModel: OrderViewModel, url: String, onLinkReady: (String) -> Unit) {
    // Ignore repeated requests while a link is being created
    if (viewModel.shareLinkLoading.value) return
    viewModel.shareLinkLoading.value = true
    try {
        val link = viewModel.api.createShareLink(url)
        if (!link.url.isBlank()) onLinkReady(link.url)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of showing an error toast.
        throw e
    } catch (e: Throwable) {
        Toast.makeText(viewModel.getApplication<Application>(), e.message ?: "Ссылка не создалась", Toast.LENGTH_LONG).show()
    } finally {
        viewModel.shareLinkLoading.value = false
    }
}
