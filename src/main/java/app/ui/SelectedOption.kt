package app.ui

/**
 * The focus requester and bring-into-view requester of the selected field of the options sheet:
 * the first pair for the hint field, the second for the comment field.
 */
fun selectedOption(
    first: Any?,
    firstRef: Any?,
    second: Any?,
    secondRef: Any?,
    kind: MessageKind,
): Pair<Any?, Any?>? = when (kind) {
    MessageKind.HINT -> first to firstRef
    MessageKind.COMMENT -> second to secondRef
}
