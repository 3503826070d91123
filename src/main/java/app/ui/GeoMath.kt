package app.ui

/** Order statuses, distances and places shared by the map and order screens. */
object GeoMath {
    /** The statuses of an order that is still running. */
    @JvmField
    val activeStatuses: Set<String> = setOf("SEARCHING", "ASSIGNED", "ARRIVING", "WAITING", "IN_PROGRESS")
}
