/*
 * Suspends while scrollable parents bring the requester's whole composable into view.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
suspend fun reload(target: BringIntoViewRequester) { target.bringIntoView(null) }
