/*
 * Redeems a promo code through the API while promoRedeeming is true, and reports the result
 * through the promo message and the visibility flag.
 */
package app.ui

suspend fun OrderViewModel.activatePromo(code: String) {
    promoRedeeming.value = true
    setPromoMessage("")
    setVisibleFlag(false)
    val redeemed = runCatching { api.redeemPromo(code = code) }
    redeemed.onSuccess { result ->
        setVisibleFlag(true)
        setPromoMessage(result.message)
        promoCode.value = ""
        // A failed profile refetch is dropped without any message.
        runCatching { api.getProfile() }.onSuccess { profile ->
            setProfile(profile)
        }
    }
    redeemed.exceptionOrNull()?.let { ex ->
        setPromoMessage(ex.message ?: "Промокод не активирован")
    }
    promoRedeeming.value = false
    promoJob = null
}
