package app.ui

// Content type for a lazy list item: looks the item up and reports no specific type.
class IndexedItemAction(private val actionKind: Int, private val items: List<*>) : (Int) -> Any? {
    /**
     * Every kind behaves the same. The looked-up item is thrown away, so the only effect is an
     * IndexOutOfBoundsException for an index outside items, and the result is always null.
     */
    override fun invoke(index: Int): Any? {
        when (actionKind) {
            0 -> {
                items[index]
                return null
            }
            1 -> {
                items[index]
                return null
            }
            2 -> {
                items[index]
                return null
            }
            3 -> {
                items[index]
                return null
            }
            else -> {
                items[index]
                return null
            }
        }
    }
}
