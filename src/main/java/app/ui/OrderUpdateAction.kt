/*
 * Runs order actions as a no-argument callback chosen by an integer code. Code 0 loads a
 * still-searching order back into the order form for editing; the others open support for the
 * order, cancel it, apply it, or download its receipt. The two-argument constructor always selects
 * code 2, the cancel. Cancel and receipt work is launched in viewModelScope, so invoke returns
 * before that work completes.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.map.OrderUtils
import kotlinx.coroutines.launch
import ru.allelin.core.Order
import ru.allelin.core.Place

class OrderUpdateAction : () -> Unit {

    /* ================= FIELDS ================= */

    val action: Int
    /**
     * Nullable, but codes 0, 2, 4 and 5 use !! and throw NullPointerException when it is null.
     */
    val order: Order?
    val viewModel: OrderViewModel

    /* ================= CONSTRUCTORS ================= */

    constructor(
        viewModel: OrderViewModel,
        order: Order?,
        action: Int
    ) : super() {
        this.action = action
        this.viewModel = viewModel
        this.order = order
    }

    constructor(
        order: Order?,
        viewModel: OrderViewModel
    ) : super() {
        this.action = 2
        this.viewModel = viewModel
        this.order = order
    }

    override fun invoke() {
        when (action) {
            0 -> {
                val order = order!!
                // Only an order still in SEARCHING status is loaded. Any other status just sets an
                // error and leaves the form unchanged.
                if (order.status != "SEARCHING") {
                    viewModel.setError("Заказ уже принят водителем — изменить его нельзя")
                } else {
                    viewModel.editedOrderIdState.value = order.id
                    viewModel.setFromPlace(
                        Place(order.fromLat, order.fromLon, order.fromAddress)
                    )
                    viewModel.setLastPlace(
                        Place(order.toLat, order.toLon, order.toAddress)
                    )
                    viewModel.urgent.value = order.urgent
                    // Each stop is rebuilt from its address text alone, and a null stop list
                    // becomes empty.
                    viewModel.stops.value = (order.stops ?: emptyList()).map { Place(address = it) }
                    viewModel.setFromAddress(OrderUtils.shortAddress(order.fromAddress))
                    viewModel.setToAddress(OrderUtils.shortAddress(order.toAddress))
                    viewModel.stopQuery.value = ""
                    viewModel.setRouteLoading(false)
                    viewModel.tariffType.value = order.tariff
                    viewModel.setServiceType(order.serviceType)
                    viewModel.setPaymentMethodLabel(order.paymentMethod)
                    val details = order.details
                    // details.vehicleNote is used first. If details is null, the order's own
                    // vehicleNote or "" is used. If details exists without a vehicleNote, the
                    // result is "". Example: details null and order.vehicleNote "roof rack" gives
                    // "roof rack".
                    val vehicleNote =
                        details?.vehicleNote ?: if (details == null) order.vehicleNote ?: "" else ""
                    viewModel.setVehicleNote(vehicleNote)
                    viewModel.towBrand.value = details?.towBrand ?: ""
                    viewModel.towRollers.value = details?.towRollers ?: "UNKNOWN"
                    viewModel.jumpstartBrand.value = details?.jumpstartBrand ?: ""
                    viewModel.engineType.value = details?.engineType ?: "UNKNOWN"
                    viewModel.setNewPasswordRepeat(details?.comment ?: "")
                    viewModel.cargoWidth.value = details?.cargoWidth?.toString() ?: ""
                    viewModel.setCargoHeight(details?.cargoHeight ?: "")
                    viewModel.parcelSize.value = details?.parcelSize ?: "MEDIUM"
                    viewModel.cargoLength.value = details?.cargoLength ?: ""
                    viewModel.cargoWeight.value = details?.cargoWeight?.toString() ?: ""
                    viewModel.cargoDescription.value = details?.cargoDescription?.toString() ?: ""
                    viewModel.bodyType.value = details?.bodyType?.toString() ?: ""
                    // False when details is null, or when its needsLoader is null or false.
                    viewModel.needsLoader.value = details?.needsLoader == true
                    // The order form keeps no state of its own for needsLoaderDelivery and
                    // isLoggedIn (it sends them as null), nor a flag for "details exist", so
                    // those are not put back.
                    viewModel.budgetValue.value = details?.budget?.toString() ?: ""
                    // Every details-based field above falls back to a fixed default when details
                    // is null.
                    viewModel.setComment("")
                    viewModel.orderExtras.value = order.extras
                    // Clears the error and resets the screen to the "order" type with no sheet
                    // section, then refreshes the orders once the form is filled.
                    viewModel.setError("")
                    viewModel.setOrderType("order")
                    viewModel.orderSheetSection.value = ""
                    viewModel.refreshOrdersAndTickets()
                }
            }

            1 -> {
                // Code 1 and the else branch both call setSupportAnswer with the order id, or with
                // null when there is no order.
                viewModel.setSupportAnswer(order?.id)
            }

            2 -> {
                // Cancellation from this action carries an empty reason.
                val task = CancelOrderCoroutine(viewModel, order!!, "")
                viewModel.viewModelScope.launch { task.invoke() }
            }

            3 -> {
                // Applies the order first, then closes the opened order.
                viewModel.applyOrder(order)
                viewModel.openedOrder.value = null
            }

            4 -> {
                viewModel.openedOrder.value = null
                viewModel.setSupportAnswer(order!!.id)
            }

            5 -> {
                // The cast throws if receiptDownloading does not hold a Boolean. No download starts while it
                // is true.
                if (!(viewModel.receiptDownloading.value as Boolean)) {
                    val task = DownloadReceiptCoroutine(viewModel, order!!)
                    // The launch block's CoroutineScope is passed to the download task.
                    viewModel.viewModelScope.launch { task.invoke(this) }
                }
            }

            else -> {
                viewModel.setSupportAnswer(order?.id)
            }
        }
    }
}
