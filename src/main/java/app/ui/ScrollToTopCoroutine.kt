package app.ui

import H2.o_2
import n.A0_2

/**
 * A suspend function; K receives the negation of a.g().
 */
suspend fun scrollToTop(scrollState: A0_2) { o_2.K(scrollState, 0 - scrollState.a.g()) }
