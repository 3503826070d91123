package app.ui

import androidx.compose.runtime.MutableState

/** Коллбэк «телефон подтверждён + токен»: проставляет токен, телефон, режим reset-password. */
class PhoneVerifiedHandler(
    private val viewModel: OrderViewModel,
    private val mobMobHandler: MutableState<Boolean>,
) : (String, String) -> Unit {
    override fun invoke(token: String, phone: String) {
        viewModel.setSmsToken(token)
        viewModel.setPhone(phone)
        // The error is cleared after the mode switch, so no earlier message shows in
        // reset-password.
        viewModel.authStageState.value = "reset-password"
        viewModel.setError("")
        // Set last, once token and phone are stored.
        mobMobHandler.value = false
    }
}

/** Передаёт подтверждение дальше, только пока флаг не выставлен. */
class GuardedPhoneVerifiedHandler(
    private val blocked: MutableState<Boolean>,
    private val target: (String, String) -> Unit,
) : (String, String) -> Unit {
    /**
     * While blocked is true, confirmations are dropped, not queued.
     */
    override fun invoke(token: String, verifiedPhone: String) {
        if (!blocked.value) target(token, verifiedPhone)
    }
}
