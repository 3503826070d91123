package app.ui

suspend fun OrderViewModel.activatePromo(code: String) {
    driverAssigned.value = true
    setBudget("")
    setVisibleFlag(false)
    // runCatching keeps a failed redemption from escaping, so the flag reset and job clearing
    // below run on failure too.
    val redeemed = runCatching { api.redeemPromo(code = code) }
    redeemed.onSuccess { result ->
        setVisibleFlag(true)
        setBudget(result.message)
        vehicleBrand.value = ""
        runCatching { api.getProfile() }.onSuccess { profile ->
            setProfile(profile)
        }
    }
    redeemed.exceptionOrNull()?.let { ex ->
        setBudget(ex.message ?: "Промокод не активирован")
    }
    driverAssigned.value = false
    paymentJob = null
}
