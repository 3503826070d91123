/*
 * Waits briefly, then scrolls the order sheet: to the section requester's target when the service
 * isn't "TAXI" and the open section is "wish" or empty, otherwise to the end of the scroll range.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
suspend fun DelayedSectionScroll(
    viewModel: OrderViewModel,
    skipScroll: Boolean,
    isDetailsVisible: Boolean,
    dismissed: Boolean,
    sectionRequester: BringIntoViewRequester,
    scrollState: ScrollState,
): Unit {
    // Because && binds tighter than ||, this returns on skipScroll, or when no section is open and
    // either the service is "TAXI" or the details are both visible and dismissed.
    if (skipScroll || viewModel.getOrderSheetSection().length <= 0 &&
        (viewModel.getServiceType() == "TAXI" || isDetailsVisible && dismissed)) {
        return
    }
    // Let the layout settle before scrolling
    delay(
        260L
    )
    if (viewModel.getServiceType() != "TAXI" &&
        (viewModel.getOrderSheetSection().equals("wish") ||
            viewModel.getOrderSheetSection().length == 0)) {
        sectionRequester.bringIntoView()
    } else {
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}
