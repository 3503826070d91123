/*
 * The SMS send answer, in which every field defaults to false or zero; isSent and
 * retryAfterSeconds are getter aliases of sent and resendCooldown.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsSendResult(
    val sent: Boolean = false,
    val attemptsLeft: Int = 0,
    val attemptsExhausted: Boolean = false,
    val resendCooldown: Int = 0,
    val verificationRequired: Boolean = false,
) {
    val isSent: Boolean get() = sent
    val retryAfterSeconds: Int get() = resendCooldown
}
