/*
 * Requests a price quote for a route between two places, passing along the view model's stops and
 * service options. The result is applied only if lastPriceKey still equals requestKey, so an
 * answer overtaken by a newer request is dropped. On a failure with a matching key, tariffs,
 * routes and comment are cleared and an error is shown.
 */
package app.ui

import java.util.concurrent.CancellationException
import ru.allelin.core.Place

suspend fun fetchRouteQuote(viewModel: OrderViewModel, requestKey: String, from: Place, to: Place) {
    val result = runCatching { viewModel.api.requestQuote(from.lat, from.lng, to.lat, to.lng, viewModel.stops.value.map { it.address }, viewModel.serviceType, viewModel.isUrgent, viewModel.buildServiceDetails()) }
    // Ответ применяется, только если за это время не запросили другой маршрут.
    result.onSuccess { quote -> if (viewModel.lastPriceKey == requestKey) { viewModel.setRoutes(quote.routes); viewModel.setTariffsMap(quote.tariffs); viewModel.priceMin.value = quote.priceMin; viewModel.priceMax.value = quote.priceMax; viewModel.setCommentText(quote.comment); viewModel.routePoints.value = quote.points ?: emptyList(); viewModel.searchRequestCount.intValue++ } }
    val error = result.exceptionOrNull()
    if (error != null) {
        // Cancellation is rethrown so the coroutine actually stops instead of reporting it as a
        // route error.
        if (error is CancellationException) throw error
        if (viewModel.lastPriceKey == requestKey) { viewModel.lastPriceKey = ""; viewModel.setTariffsMap(emptyMap()); viewModel.setRoutes(emptyList()); viewModel.setCommentText(""); viewModel.setError(error.message ?: "Маршрут не построился"); viewModel.routeRequested.value = false }
    }
    if (viewModel.lastPriceKey == requestKey) viewModel.routeRequested.value = false
}
