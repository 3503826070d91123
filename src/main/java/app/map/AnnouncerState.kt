package app.map

/** State of the text-to-speech engine behind [VoiceAnnouncer]. */
enum class AnnouncerState { UNKNOWN, READY, FAILED }
