/*
 * Renders one of two Compose screens chosen by kind, with the view model as the only source of
 * state. Kind 0 builds the driver reviews sheet: it reads the reviews driver id, loaded reviews,
 * loading flag and error text from the view model and picks one body among spinner, error with
 * retry, review list or placeholder. Any other kind lays out the client tab screen, with an
 * optional header above a crossfading tab area. Because order and onDismiss are untyped, their
 * casts differ per kind, so the constructor arguments must match the kind or composition fails
 * with a ClassCastException.
 */
package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.ClientHeader
import app.map.OrderUtils
import app.theme.AccentColor
import app.theme.Palette
import ru.allelin.core.DriverReviews
import ru.allelin.core.Order

// kind 0: driver reviews bottom sheet (order = driver id, onDismiss = close action);
// otherwise: client tab screen content (order = Order, onDismiss = state passed to the tab content).
class DriverReviewsContent(val viewModel: OrderViewModel, val order: Any?, val onDismiss: Any?, val kind: Int) {
    /**
     * The receiver is ignored for kind 0; for every other kind it must be the PaddingValues that
     * ClientTab applies.
     */
    @Composable
    fun Content(receiver: Any) {
      when (kind) {
        0 -> ReviewsSheet()
        else -> ClientTab(receiver as PaddingValues)
      }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ReviewsSheet() {
        // Reviews loaded for a different driver are treated as absent, so a sheet opened for a new
        // driver shows the spinner, error or placeholder instead of the previous driver's list;
        // order must be a String or null here.
        val sameDriver = viewModel.reviewsDriverId.value == order as String?
        var reviews: DriverReviews? = viewModel.driverReviews.value
        if (!sameDriver) {
            reviews = null
        }
        Column(
            Modifier.fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
                .padding(bottom = 20.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        "Отзывы о водителе",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // No reviews gives the generic line; otherwise a ratingCount of 7 reads
                    // "Оценок: 7 · …", and 0 or less gives the "no ratings yet" text.
                    val subtitle = if (reviews == null) {
                        "Только проверенные отзывы"
                    } else {
                        val count = reviews.ratingCount
                        if (count > 0) "Оценок: $count · показаны отзывы с текстом" else "Пока нет оценок"
                    }
                    Text(
                        subtitle,
                        Modifier.padding(top = 2.dp),
                        color = Palette.TextSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The badge appears only when an average exists, and it is widened to Double
                // before RatingBadgeText formats it.
                val averageRating = reviews?.averageRating
                if (averageRating != null) {
                    val rating = averageRating.toDouble()
                    Surface(shape = CircleShape, color = AccentColor.copy(alpha = 0.16f)) {
                        RatingBadgeText(rating)
                    }
                }
            }
            val loading = viewModel.reviewsLoading.value
            // The spinner wins only while nothing is loaded yet, so a reload keeps an existing
            // list on screen; likewise an error shows only when it is non-blank and there are no
            // reviews.
            if (loading && reviews == null) {
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 28.dp),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
                }
            } else if (!viewModel.reviewsError.value.isBlank() && reviews == null) {
                Column(Modifier.padding(top = 20.dp)) {
                    Text(
                        viewModel.reviewsError.value,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    TextButton(
                        onClick = { viewModel.retryDriverReviews() },
                        modifier = Modifier.padding(top = 4.dp),
                        content = ReviewsSheetButtons.retry,
                    )
                }
            } else if (reviews != null && reviews.items.isNotEmpty()) {
                // The list is capped at 420dp and scrolls inside that height; every item is
                // composed at once because this is a plain Column.
                Column(
                    Modifier.padding(top = 12.dp)
                        .heightIn(max = 420.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    for (item in reviews.items) {
                        Column(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A missing rating counts as 0 and the result is clamped, so
                                // rating 3 gives "★★★☆☆" and rating 7 gives five filled stars.
                                val stars = (item.rating ?: 0).coerceIn(0, 5)
                                Text(
                                    "★".repeat(stars) + "☆".repeat(5 - stars),
                                    color = AccentColor,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                var date = item.createdAt
                                // A blank date is treated as absent, so OrderUtils.formatOrderTime only ever
                                // receives non-blank text.
                                if (date == null || date.isBlank()) {
                                    date = null
                                }
                                if (date != null) {
                                    Text(
                                        OrderUtils.formatOrderTime(date),
                                        Modifier.padding(start = 8.dp),
                                        color = Palette.TextSecondary,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                            // Reviews with blank text still show their stars, date and tags, but
                            // they get no body line.
                            if (!item.text.isBlank()) {
                                Text(
                                    item.text,
                                    Modifier.padding(top = 4.dp),
                                    color = Color.White,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                            val tags = item.tags
                            if (tags.isNotEmpty()) {
                                Row(
                                    Modifier.padding(top = 6.dp),
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                ) {
                                    // At most the first four tags are drawn, so a long tag list
                                    // cannot widen the row without limit.
                                    for (tag in tags.take(4)) {
                                        Surface(shape = CircleShape, color = Palette.ChipBackground) {
                                            ReviewTagText(tag)
                                        }
                                    }
                                }
                            }
                            HorizontalDivider(Modifier.padding(top = 10.dp), color = Palette.Divider)
                        }
                    }
                }
            } else {
                // This placeholder also covers the case where reviews are absent, not loading and
                // the error is blank, as well as a loaded but empty list.
                Text(
                    "После поездок здесь появятся отзывы пассажиров. Тексты публикуются только после проверки службой.",
                    Modifier.padding(top = 20.dp, bottom = 8.dp),
                    color = Palette.TextSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // For kind 0, onDismiss must be a no-argument function; it is wired directly as the
            // close action.
            TextButton(
                onClick = onDismiss as () -> Unit,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                content = ReviewsSheetButtons.close,
            )
        }
    }

    @Composable
    private fun ClientTab(padding: PaddingValues) {
        Column(Modifier.padding(padding).fillMaxSize()) {
            // When the screen is not embedded, it gets a header padded below the status bar and a
            // tab area padded above the navigation bar; when it is embedded, it gets neither.
            if (!viewModel.isEmbedded()) {
                ClientHeader(Modifier.statusBarsPadding())
            }
            var insetsModifier: Modifier = Modifier
            if (!viewModel.isEmbedded()) {
                insetsModifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars)
            }
            // For this kind, order must be an Order and onDismiss must be a State; the state is
            // later cast unchecked to MutableState<Any?>, so it must really be mutable.
            val tabOrder = order as Order
            val tabState = onDismiss as State<*>
            // weight(1f) gives the tab area all the height left below the optional header.
            Box(Modifier.weight(1f).fillMaxWidth().then(insetsModifier)) {
                // Each change in currentTab() crossfades the old tab out and the new one in; the
                // lambda receives the tab being shown and passes it to TabContentRenderer along
                // with the animation scope, the current composer and 0.
                AnimatedContent(
                    targetState = viewModel.currentTab(),
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "client-tab",
                ) { tab ->
                    TabContentRenderer(viewModel, tabOrder, tabState as MutableState<Any?>).invoke(this, tab, currentComposer, 0)
                }
            }
        }
    }
}
