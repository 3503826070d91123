package app.ui

import androidx.compose.foundation.ScrollState

private suspend fun syncLoop(loader: ScrollState) {
    // The job is obtained first, then passed to animateScrollTo with the same loader.
    val job = loader.maxValue
    loader.animateScrollTo(job)
}
