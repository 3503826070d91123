package app.map

/** The alert kinds that have their own sound; [key] suffixes the preference names. */
enum class AlertSoundKind(val key: String) {
    ORDERS("order"),
    PRELIMINARY("preliminary"),
    CHAT("chat"),
}
