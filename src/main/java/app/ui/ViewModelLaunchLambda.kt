package app.ui

import app.compose.isValidAddress
import ru.allelin.client.CreateOrder

/**
 * Checks the chosen addresses, creates a new order or updates the one being edited,
 * and clears the order form once the request has gone through.
 */
internal class ViewModelLaunchLambda(
    private val viewModel: OrderViewModel,
) {
    /**
     * The order-sending flag is set only while this runs. It is released after a success, a
     * validation stop or a failure.
     */
    suspend operator fun invoke() {
        viewModel.setOrderSending(true)
        viewModel.setErrorMessage("")
        runCatching {
            val destination = viewModel.toPlace
            val pickup =
                if (viewModel.selectedService == "SHOPPING") destination else viewModel.fromPlace
            // Both ends must exist and pass isValidAddress before any request is made. For SHOPPING both
            // ends are the same place.
            if (pickup == null || destination == null || !isValidAddress(pickup.address) || !isValidAddress(destination.address)) {
                viewModel.setErrorMessage("Выберите адрес из подсказок или поставьте точку на карте")
                return@runCatching
            }
            // Non-taxi orders may carry the detailed service form, which is validated first.
            val serviceType = viewModel.selectedService
            // Form mode is used for non-taxi services when creating a new order, when loaders are
            // needed, or when isOrderValid() holds.
            val useFormMode = serviceType != "TAXI" && (
                viewModel.editedOrderId == null ||
                    viewModel.selectedNeedLoaders.value ||
                    viewModel.isOrderValid()
                )
            val validationError = if (useFormMode) viewModel.validateOrder() else null
            if (validationError != null) {
                viewModel.setErrorMessage(validationError)
                return@runCatching
            }
            if (!useFormMode && serviceType != "TAXI") {
                // Without the form, the only description is the comment, which must be at least 3
                // characters after trim.
                if (viewModel.fromComment.value.trim().length < 3) {
                    viewModel.setErrorMessage("Напишите, что нужно сделать")
                    return@runCatching
                }
            }
            // The checked pickup and destination are written back to the form.
            viewModel.setFromPlace(pickup)
            viewModel.setToPlace(destination)
            viewModel.setFromText(pickup.address)
            viewModel.setToText(destination.address)
            val details = if (useFormMode) viewModel.buildOrderDetails() else null
            val order = CreateOrder(
                pickup.address,
                pickup.lat,
                pickup.lon,
                destination.address,
                destination.lat,
                destination.lon,
                viewModel.selectedTariff,
                viewModel.selectedService,
                viewModel.fromComment.value.trim(),
                details,
                viewModel.noteText.value.trim().toString(),
                viewModel.orderStops,
                viewModel.selectedStatus,
                viewModel.selectedPaymentMethod,
                viewModel.isUrgent,
                if (viewModel.payFromBalance) {
                    // At most 70% of the tariff price, limited by the profile's balance.
                    val baseTariff = viewModel.tariffs[viewModel.selectedTariff]?.toLong() ?: 0L
                    // Integer math truncates. A tariff of 999 gives 699, and a balance of 200 caps
                    // that at 200.
                    val byPercent = baseTariff * 70 / 100
                    val cap = viewModel.profile?.balance?.toLong() ?: 0L
                    minOf(byPercent, cap).coerceAtLeast(0L)
                } else 0L,
            )
            val editedOrderId = viewModel.editedOrderId
            val encoded = if (editedOrderId != null) viewModel.getJson()
                .encodeToString(CreateOrder.serializer(), order) else viewModel.getJson()
                .encodeToString(CreateOrder.serializer(), order)
            // A non-null editedOrderId means an existing order is being edited, so it is
            // updated instead of created.
            if (editedOrderId != null) {
                viewModel.getApi().updateOrder(editedOrderId, encoded)
                viewModel.editedOrderIdState.value = null
            } else {
                viewModel.getApi().createOrder(encoded)
            }
            // The form is cleared only after the request returns without throwing. On failure the
            // entered data stays, so the user can retry.
            viewModel.urgent.value = false
            viewModel.needsLoaderDelivery.value = false
            viewModel.setFromPlace(null)
            viewModel.setToPlace(null)
            viewModel.stops.value = emptyList()
            viewModel.setRouteReady(false)
            viewModel.setFromText("")
            viewModel.setToText("")
            viewModel.routeText.value = ""
            viewModel.stopInputs.value = emptyList()
            viewModel.setActiveField("")
            viewModel.resetServiceFields()
            viewModel.setFromComment("")
            viewModel.scheduledPickup.value = null
            viewModel.markOrderWaiting()
            viewModel.loadProfile()
            viewModel.setMode("trip")
        }.onFailure {
            viewModel.setErrorMessage(it.message ?: "Не удалось создать заказ")
        }
        viewModel.setOrderSending(false)
    }
}
