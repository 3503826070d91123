package app.ui

import n.A0_2

private suspend fun syncLoop(loader: A0_2) {
    // The job is obtained first, then passed to A0_2.f with the same loader.
    val job = loader.d.g()
    A0_2.f(loader, job)
}
