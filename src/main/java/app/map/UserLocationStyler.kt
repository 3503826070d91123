package app.map

/** The map SDK key and the look of the user's location mark. */
object UserLocationStyler {
    @JvmField
    var apiKey: String = ""
}
