/*
 * Maps a numeric kind to one block of view-model work so that the whole action can be passed as a
 * no-argument callback. Most blocks check state at once, set an error or a flag, and then start
 * suspending work in viewModelScope. The last branch starts an update install in the
 * UpdateManager's own scope instead. Several kinds share one block. Guards such as busy flags, the
 * resend cooldown and an active job stop a second launch.
 */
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
            // Returns the auth flow to the phone-reset stage. It cancels any pending reset job,
            // sets the cooldown to zero and restores the attempts to 3, so a new SMS can be sent
            // right away.
            0 -> {
                val vm = receiver as OrderViewModel
                vm.setError("")
                vm.setAuthNotice("")
                vm.smsCode.value = ""
                vm.resetJob?.cancel()
                vm.resendCooldown = 0
                vm.setSmsAttemptsLeft(3)
                vm.setSmsAttemptsExhausted(false)
                vm.authStageState.value = "reset-phone"
            }
            1 -> {
                val vm = receiver as OrderViewModel
                // The reset launches only when newPasswordInput has at least 8 characters and equals
                // newPasswordRepeat. Otherwise only an error is set.
                if (vm.newPasswordInput.value.length < 8) {
                    vm.setError("Пароль от 8 символов")
                } else if (vm.newPasswordInput.value != vm.newPasswordRepeat.value) {
                    vm.setError("Пароли не совпадают")
                } else {
                    vm.viewModelScope.launch {
                        vm.resetPassword()
                    }
                }
            }
            2 -> {
                val vm = receiver as OrderViewModel
                vm.cancelSms()
            }
            3 -> {
                val vm = receiver as OrderViewModel
                // While a verification is running, a tap is dropped silently rather than starting
                // a second one.
                if (!vm.isSmsBusy) {
                    vm.viewModelScope.launch {
                        VerifyCodeLambda(vm).invoke(this)
                    }
                }
            }
            4 -> {
                val vm = receiver as OrderViewModel
                // Sending is blocked while isSmsBusy is set or the cooldown is still above zero.
                if (!vm.isSmsBusy && vm.getResendCooldown() <= 0) {
                    vm.viewModelScope.launch {
                        vm.sendSmsCode()
                    }
                }
            }
            5 -> {
                val vm = receiver as OrderViewModel
                val phone = vm.getPhone()
                var digits = 0
                // Only digits are counted, so spaces, brackets and a plus sign are ignored. For
                // example, "(900) 123-45" has 8 digits and gets the error.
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
                // Swaps the two ends. The last place becomes the start and the start becomes the
                // last place, and the address texts are swapped with them. The old suggestions are
                // cleared because they matched the previous texts.
                val from = vm.getLastPlace()
                val to = vm.getFromPlace()
                val fromAddress = vm.getToAddress()
                val toAddress = vm.getFromAddress()
                vm.setFromPlace(from)
                vm.setLastPlace(to)
                vm.setFromAddress(fromAddress)
                vm.setToAddress(toAddress)
                vm.fromSuggestions.value = emptyList()
                vm.toSuggestions.value = emptyList()
                // A route is requested only when both ends are present after the swap. If either
                // end is null, the order state is cleared instead.
                if (vm.getFromPlace() != null && vm.getLastPlace() != null) {
                    vm.updateRoute()
                } else {
                    vm.clearOrderState()
                }
            }
            13 -> {
                val vm = receiver as OrderViewModel
                // Resets the whole order form, including the edited-order id, the stops and the
                // service fields, and sets the order type back to "trip".
                vm.editedOrderIdState.value = null
                vm.setFromPlace(null)
                vm.setLastPlace(null)
                vm.stops.value = emptyList()
                vm.setRouteLoading(false)
                vm.stopQuery.value = ""
                vm.stopSuggestions.value = emptyList()
                vm.setFromAddress("")
                vm.setToAddress("")
                vm.resetServiceFields()
                vm.clearOrderState()
                vm.setOrderType("trip")
            }
            14 -> {
                val vm = receiver as OrderViewModel
                // ticketSending is set to true before the launch, so repeated taps return here.
                // Nothing in this branch clears it.
                if (vm.ticketSending.value) return
                // With no open ticket or a blank answer, the action ends without any message.
                val ticket = vm.supportTicket.value ?: return
                val answer = vm.supportAnswer.value.trim()
                if (answer.isEmpty()) return
                vm.ticketSending.value = true
                vm.viewModelScope.launch {
                    vm.sendTicketReply(ticket, answer)
                }
            }
            15, 16 -> {
                val vm = receiver as OrderViewModel
                // Only kinds 15 and 16 raise busy before the profile loads. Kinds 18, 19 and 22
                // reload without setting it.
                vm.busy.value = true
                vm.loadProfile()
            }
            17 -> {
                val vm = receiver as OrderViewModel
                // Uses the first order whose status is in GeoMath.activeStatuses. If there is none,
                // nothing happens.
                val order = vm.getOrders().firstOrNull { it.status in GeoMath.activeStatuses } ?: return
                val question = vm.supportQuery.value.trim()
                if (question.isNotEmpty()) {
                    vm.viewModelScope.launch {
                        // The ticket title is built from the order's number, and null is passed as
                        // the last argument.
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
                vm.refreshOrdersAndTickets()
            }
            24 -> {
                val vm = receiver as OrderViewModel
                vm.viewModelScope.launch {
                    DeletePhotoCoroutine(vm).invoke()
                }
            }
            25 -> {
                val vm = receiver as OrderViewModel
                // The confirm dialog is closed before the coroutine starts, so it disappears while
                // logout is still in progress.
                vm.logoutConfirmOpen.value = false
                vm.viewModelScope.launch {
                    logoutCoroutine(vm)
                }
            }
            26 -> {
                val vm = receiver as OrderViewModel
                // Like logout, the dialog closes first and the deletion then runs in the
                // background.
                vm.deleteConfirmOpen.value = false
                vm.viewModelScope.launch {
                    deleteAccountCoroutine(vm)
                }
            }
            27 -> {
                val vm = receiver as OrderViewModel
                vm.setAddressEditorOpen(false)
                vm.setAddressSearchOpen(false)
                vm.setSearchQuery("")
                // Closes the editor and the search and clears the query and results, so the next
                // time the editor opens it starts empty.
                vm.searchResults.value = emptyList()
            }
            28 -> {
                val vm = receiver as OrderViewModel
                val place = vm.editedAddressPlace.value
                // A null editedAddressPlace stops here with an error and nothing is launched.
                if (place == null) {
                    vm.setError("Сначала укажите адрес")
                    return
                }
                // A blank title falls back to the default label.
                val title = vm.editedAddressTitle.value.trim().ifBlank { "Адрес" }
                // title and place are read before the launch, so later edits to the fields do not
                // change what replaceAddress receives.
                vm.viewModelScope.launch {
                    vm.replaceAddress(title, place)
                }
            }
            else -> {
                val updates = receiver as UpdateManager
                // With no release info, or while releaseJob is still active, the branch ends here,
                // so a second install is not started from this point.
                val release = updates.releaseInfo.value ?: return
                val running = updates.releaseJob?.isActive == true
                if (running) return
                // finished and the status message are reset before the new job is stored in
                // releaseJob, which the running check reads on the next call.
                updates.finished = false
                updates.statusMessage.value = ""
                updates.releaseJob = updates.scope.launch {
                    InstallUpdateTask(updates, release).invoke(this)
                }
            }
        }
    }
}
