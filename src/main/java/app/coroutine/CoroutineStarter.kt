package app.coroutine

import K2.d_2
import M2.g_2

/** Корутина, которая при первом возобновлении выполняет [block] с [receiver]. */
internal class CoroutineStarter(
    completion: d_2<Any?>,
    private val receiver: d_2<Any?>,
    private val block: kotlin.jvm.functions.Function2<Any?, d_2<Any?>, Any?>,
) : g_2(completion) {
    private var label = 0

    /**
     * Each resume advances label, so the block runs at most once and a third resume throws.
     */
    override fun m(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                // The label moves before the block runs, so a resume after the block suspends
                // takes branch 1 and returns its result.
                label = 1
                // A failed start result is rethrown here, so the block never runs.
                result.getOrThrow()
                block.invoke(receiver, this)
            }
            1 -> {
                // Результат блока после приостановки
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
