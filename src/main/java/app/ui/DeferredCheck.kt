package app.ui

import I.N_2

suspend fun deferredCheck(viewModel: OrderViewModel, source: N_2) {
    // The call on source is skipped entirely while the map isn't showing.
    if (viewModel.isShowingMap) {
        source.a.f()
    }
}
