/*
 * Builds the map tap callback for an order mode. A tap either stores the point and
 * reverse-geocodes it, when a reverse-geocode target is pending, or starts a place search for the
 * route's next field. Mode 0 searches with false; every other mode also bumps the route request
 * counter and searches with true.
 */
package app.ui

import ru.allelin.core.Order

fun MapPointSelectedHandler(
    viewModel: OrderViewModel,
    orderMode: Int,
    order: Order?
): (Double, Double) -> Unit = { lat, lng ->
    when (orderMode) {
        0 -> {
            // A pending reverse-geocode target takes priority over searching, and the tapped
            // coordinates are stored on the view model before geocoding.
            val reverseTarget = viewModel.getReverseGeocodeTarget()
            if (reverseTarget != null) {
                if (viewModel.getReverseGeocodeTarget() != null) {
                    viewModel.setLatitude(lat)
                    viewModel.setLongitude(lng)
                    viewModel.reverseGeocode(lat, lng)
                }
            } else if (order == null && viewModel.getSearchOpen().value.not()) {
                // A search only starts when there is no current order, search is closed and the
                // order type is "order".
                val lastSearchState = viewModel.getOrderType()
                if (lastSearchState == "order") {
                    // Picks the field to fill: "from" while the route isn't being edited, "to"
                    // while editing without a destination, and none once a destination exists.
                    val field = if (!viewModel.getRouteEditing().value) {
                        "from"
                    } else if (viewModel.getToPlace() == null) {
                        "to"
                    } else {
                        null
                    }
                    if (field != null) {
                        viewModel.search(field, lat, lng, false)
                    }
                }
            }
        }
        else -> {
            val reverseTarget = viewModel.getReverseGeocodeTarget()
            if (reverseTarget != null) {
                if (viewModel.getReverseGeocodeTarget() != null) {
                    viewModel.setLatitude(lat)
                    viewModel.setLongitude(lng)
                    // Only non-zero modes increment the route request counter, and they do so
                    // before geocoding starts.
                    viewModel.getRouteRequestCount().intValue = viewModel.getRouteRequestCount().intValue + 1
                    viewModel.reverseGeocode(lat, lng)
                }
            } else {
                if (order == null && viewModel.getSearchOpen().value.not()) {
                    val lastSearchState = viewModel.getOrderType()
                    if (lastSearchState == "order") {
                        val field = if (!viewModel.getRouteEditing().value) {
                            "from"
                        } else if (viewModel.getToPlace() == null) {
                            "to"
                        } else {
                            null
                        }
                        if (field != null) {
                            viewModel.search(field, lat, lng, true)
                        }
                    }
                }
            }
        }
    }
    Unit
}
