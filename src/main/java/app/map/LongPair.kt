package app.map

/** Two numbers that a callback overwrites together (FlowCollectorLambda kind 2). */
class LongPair {
    var first: Long = 0L
    var second: Long = 0L
}
