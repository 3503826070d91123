package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Корутина, которая при первом возобновлении выполняет [block] с [receiver].
 *
 * The steps are those of the coroutine that createCoroutineUnintercepted builds. Each resume
 * advances the label, so the block runs at most once and a third resume throws ("This coroutine
 * had already completed"). The label moves before the block runs, so a resume after the block
 * suspends returns the block's result. A failed start result is rethrown, so the block never runs.
 */
internal class CoroutineStarter(
    completion: Continuation<Any?>,
    private val receiver: Continuation<Any?>,
    private val block: kotlin.jvm.functions.Function2<Any?, Continuation<Any?>, Any?>,
) : Continuation<Unit> by (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
