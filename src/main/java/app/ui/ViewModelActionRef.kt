package app.ui

import androidx.lifecycle.viewModelScope
import app.map.InstallUpdateTask
import app.map.UpdateManager
import kotlinx.coroutines.launch

/**
 * Runs the action chosen by kind. Kinds 0 to 28 cast receiver to OrderViewModel and every other
 * kind to UpdateManager, so a wrong receiver type throws ClassCastException.
 */
class ViewModelActionRef(
    private val kind: Int,
    private val receiver: Any
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = receiver as OrderViewModel
                vm.setError("")
                vm.setDriverEta("")
                vm.routeNote.value = ""
                vm.resetJob?.cancel()
                vm.stepCount = 0
                vm.setSmsAttemptsLeft(3)
                vm.setNotified(false)
                vm.paymentIdState.value = "reset-phone"
            }
            1 -> {
                val vm = receiver as OrderViewModel
                // The reset launches only when driverName has at least 8 characters and equals
                // driverPhotoUrl. Otherwise only an error is set.
                if (vm.driverName.value.length < 8) {
                    vm.setError("Пароль от 8 символов")
                } else if (vm.driverName.value != vm.driverPhotoUrl.value) {
                    vm.setError("Пароли не совпадают")
                } else {
                    vm.viewModelScope.launch {
                        vm.resetPassword()
                    }
                }
            }
            2 -> {
                val vm = receiver as OrderViewModel
                vm.resetFilters()
            }
            3 -> {
                val vm = receiver as OrderViewModel
                if (!vm.isVisible) {
                    vm.viewModelScope.launch {
                        VerifyCodeLambda(vm).invoke(this)
                    }
                }
            }
            4 -> {
                val vm = receiver as OrderViewModel
                // Sending is blocked while isVisible is set or the step count is still above zero.
                if (!vm.isVisible && vm.getStepCount() <= 0) {
                    vm.viewModelScope.launch {
                        vm.sendSmsCode()
                    }
                }
            }
            5 -> {
                val vm = receiver as OrderViewModel
                val phone = vm.getPhone()
                var digits = 0
                // Only digits count, so formatting is ignored. Example: "+7 (912) 345-67-89" has
                // 11 digits and passes.
                for (index in 0 until phone.length) {
                    if (Character.isDigit(phone[index])) {
                        digits++
                    }
                }
                if (digits < 10) {
                    vm.setError("Введите телефон")
                } else {
                    vm.viewModelScope.launch {
                        smsResetCoroutine(vm)
                    }
                }
            }
            6 -> {
                val vm = receiver as OrderViewModel
                vm.dismiss()
            }
            7, 9, 11 -> {
                val vm = receiver as OrderViewModel
                vm.clearRoute()
            }
            8, 10 -> {
                val vm = receiver as OrderViewModel
                vm.requestAddress()
            }
            12 -> {
                val vm = receiver as OrderViewModel
                // All four values are read before any setter runs, or the second write would copy
                // back what the first one replaced.
                val from = vm.getLastPlace()
                val to = vm.getFromPlace()
                val fromAddress = vm.getToAddress()
                val toAddress = vm.getFromAddress()
                vm.setFromPlace(from)
                vm.setLastPlace(to)
                vm.setFromAddress(fromAddress)
                vm.setToAddress(toAddress)
                // Old suggestions match the text the fields had before the swap.
                vm.fromSuggestions.value = emptyList()
                vm.toSuggestions.value = emptyList()
                // A route is rebuilt only when both ends are set. With either end missing, the
                // order state is cleared instead.
                if (vm.getFromPlace() != null && vm.getLastPlace() != null) {
                    vm.updateRoute()
                } else {
                    vm.clearOrderState()
                }
            }
            13 -> {
                val vm = receiver as OrderViewModel
                vm.driverPhoto.value = null
                vm.setFromPlace(null)
                vm.setLastPlace(null)
                vm.stops.value = emptyList()
                vm.setRouteLoading(false)
                vm.routeInfo.value = ""
                vm.stopSuggestions.value = emptyList()
                vm.setFromAddress("")
                vm.setToAddress("")
                vm.resetServiceFields()
                vm.clearOrderState()
                vm.setOrderType("trip")
            }
            14 -> {
                val vm = receiver as OrderViewModel
                // The flag is set before launching, so a repeated tap is ignored. A missing ticket
                // or a blank answer changes nothing.
                if (vm.ticketSending.value) return
                val ticket = vm.supportTicket.value ?: return
                val answer = vm.supportAnswer.value.trim()
                if (answer.isEmpty()) return
                vm.ticketSending.value = true
                vm.viewModelScope.launch {
                    vm.loadTicketDetail(ticket, answer)
                }
            }
            15, 16 -> {
                val vm = receiver as OrderViewModel
                vm.busy.value = true
                vm.loadProfile()
            }
            17 -> {
                val vm = receiver as OrderViewModel
                // Uses the first order whose status is in GeoMath.activeStatuses. If there is none,
                // nothing happens.
                val order = vm.getServices().firstOrNull { it.status in GeoMath.activeStatuses } ?: return
                val question = vm.supportQuery.value.trim()
                if (question.isNotEmpty()) {
                    vm.viewModelScope.launch {
                        CreateTicketLambda(vm, "Заказ №${order.number}", question, null).invoke(this)
                    }
                }
            }
            18, 19, 22 -> {
                val vm = receiver as OrderViewModel
                vm.loadProfile()
            }
            20, 21 -> {
                val vm = receiver as OrderViewModel
                vm.clearDriver()
            }
            23 -> {
                val vm = receiver as OrderViewModel
                vm.refreshSupport()
            }
            24 -> {
                val vm = receiver as OrderViewModel
                vm.viewModelScope.launch {
                    DeletePhotoCoroutine(vm).invoke()
                }
            }
            25 -> {
                val vm = receiver as OrderViewModel
                vm.loadingPayment.value = false
                vm.viewModelScope.launch {
                    logoutCoroutine(vm)
                }
            }
            26 -> {
                val vm = receiver as OrderViewModel
                vm.hasPayment.value = false
                vm.viewModelScope.launch {
                    deleteAccountCoroutine(vm)
                }
            }
            27 -> {
                val vm = receiver as OrderViewModel
                vm.setUrgent(false)
                vm.setSaveCard(false)
                vm.setSearchQuery("")
                vm.searchResults.value = emptyList()
            }
            28 -> {
                val vm = receiver as OrderViewModel
                val id = vm.driverRating.value
                // A null driverRating stops here with an error and nothing is launched.
                if (id == null) {
                    vm.setError("Сначала укажите адрес")
                    return
                }
                // A blank note falls back to the default label.
                val address = vm.driverNote.value.trim().ifBlank { "Адрес" }
                vm.viewModelScope.launch {
                    vm.replaceAddress(address, id)
                }
            }
            else -> {
                val vm = receiver as UpdateManager
                val release = vm.releaseInfo.value ?: return
                // A release already running blocks a second one. finished and statusMessage reset
                // only when a new job starts.
                val running = vm.releaseJob?.isActive == true
                if (running) return
                vm.finished = false
                vm.statusMessage.value = ""
                vm.releaseJob = vm.scope.launch {
                    InstallUpdateTask(vm, release).invoke(this)
                }
            }
        }
    }
}
