package app.map

import android.content.Context

/** Access and refresh tokens ("token", "refresh") in the app's private preferences. */
class TokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("allelin_tokens", Context.MODE_PRIVATE)

    fun get(key: String): String? = prefs.getString(key, null)

    /** A null value removes the key. */
    fun put(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
