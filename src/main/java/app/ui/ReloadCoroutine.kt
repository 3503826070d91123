package app.ui

import v.c_2

/**
 * A suspend function, so it must run inside a coroutine.
 */
suspend fun reload(target: c_2) { target.a(null) }
