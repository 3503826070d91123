package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

/**
 * A suspend function; scrollBy receives the negation of value.
 */
suspend fun scrollToTop(scrollState: ScrollState) { scrollState.scrollBy((0 - scrollState.value).toFloat()) }
