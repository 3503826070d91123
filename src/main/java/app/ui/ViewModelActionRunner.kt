/*
 * Turns a fixed integer action id into an OrderViewModel operation, so one Function0 class can
 * serve as the click handler for many controls. Each instance keeps its id and runs the same
 * branch on every invoke. Some branches launch coroutines in viewModelScope, including a rerun of
 * PhoneRegisterCoroutine from the link prompt. Ids above 28, and negative ids, all reach the final
 * branch.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewModelActionRunner(
    private val viewModel: OrderViewModel,
    private val actionId: Int,
) : Function0<Unit> {

    override fun invoke() {
        with(viewModel) {
            when (actionId) {
                0 -> selectServiceType("SHOPPING")
                1 -> setActiveField("from")
                2 -> setActiveField("to")
                // Ids 2 and 3 both make "to" the active field.
                3 -> setActiveField("to")
                4 -> setOrderType("order")
                5 -> setPaymentMethodLabel("CASH")
                6 -> setPaymentMethodLabel("CARD")
                // Reloads the orders and tickets; taps while the busy flag is set do nothing.
                7 -> if (!isAuthBusy()) viewModelScope.launch { refreshState() }
                8 -> selectServiceType("COURIER")
                // The chat opens only when orderChatId holds an order, and the code field is
                // emptied first.
                9 -> {
                    val order = orderChatId.value
                    if (order != null) {
                        smsCode.value = ""
                        openOrderChat(order)
                    }
                }
                // Ids 10 and 12 both close the prompt and empty the password, but 10 does nothing
                // while linkBusy is set and 12 always runs.
                10 -> if (!linkBusy.value) {
                    setLinkPromptOpen(false)
                    discountCode.value = ""
                }
                11 -> if (!linkBusy.value) {
                    // With fewer than 6 characters, for example 5, the prompt stays open with a
                    // hint. Otherwise the prompt closes and registration reruns, and because
                    // discountCode is not blank a LINK code is requested.
                    if (discountCode.value.length < 6) linkPromptText.value = "Введите пароль водительского аккаунта" else {
                        setLinkPromptOpen(false)
                        viewModelScope.launch {
                            PhoneRegisterCoroutine(this@with).run(this)
                        }
                    }
                }
                12 -> {
                    setLinkPromptOpen(false)
                    discountCode.value = ""
                }
                // Ids 13 and 20 perform the same bonus toggle.
                13 -> useBonusesState.value = !getUseBonuses()
                // Tapping the open section again collapses it to an empty value, and tapping the
                // other section switches to it.
                14 -> orderSheetSection.value = if (getOrderSheetSection() != "pay") "pay" else ""
                15 -> orderSheetSection.value = if (getOrderSheetSection() != "wish") "wish" else ""
                16 -> if (getMapPickTarget() == null) cancelSearch() else clearRoute()
                // Each coordinate falls back on its own to the current position when there is no
                // place.
                17 -> setPlaceAndSearch("from", getFromPlace()?.latitude ?: getLatitude(), getFromPlace()?.longitude ?: getLongitude(), true)
                18 -> setPlaceAndSearch("to", getLastPlace()?.latitude ?: getLatitude(), getLastPlace()?.longitude ?: getLongitude(), true)
                19 -> needsLoader.value = !needsLoader.value
                20 -> useBonusesState.value = !getUseBonuses()
                21 -> {
                    promoCode.value = ""
                    setPromoMessage("")
                    setVisibleFlag(false)
                    setVerified(true)
                }
                // Ids 22 to 25 each replace a field with nextOption of its current value and its
                // list.
                22 -> towRollers.value = nextOption(towRollers.value, cargoStatuses)
                23 -> engineType.value = nextOption(engineType.value, fuelTypes)
                24 -> parcelSize.value = nextOption(parcelSize.value, parcelSizes)
                25 -> bodyType.value = nextOption(bodyType.value, vehicleBodyTypes)
                26 -> scheduledPickup.value = null
                27 -> {
                    // Flipping urgency clears the order state and recomputes the route.
                    val next = !isUrgent()
                    if (isUrgent() != next) {
                        urgent.value = next
                        clearOrderState()
                        updateRoute()
                    }
                }
                // 28 clears the "from" search, and every other unmatched id clears the "to"
                // search.
                28 -> searchAddress("from", "")
                else -> searchAddress("to", "")
            }
        }
    }
}
