/*
 * Renders one of four Compose blocks for order screens, chosen by the integer kind: a pickup-time
 * row, a menu of trip entries, a driver and vehicle summary, or a trip rating form with stars,
 * tags and a comment. The class is a two-argument function object. invoke receives a Composer and
 * a flags value and passes render to the composer, and render casts the four untyped fields to
 * what the chosen branch needs. Each branch first checks the flags and composer.skipping to decide
 * between skipping and building. Click and change callbacks are kept in the composer's remembered
 * slots inside replace groups and are rebuilt only when their compared inputs change.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material.icons.filled.LocalTaxi
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.contact.ContactButtons
import app.theme.Palette
import app.map.OrderUtils
import app.widget.DriverAvatar
import ru.allelin.core.DriverBrief
import ru.allelin.core.Order
import java.time.ZoneId

/**
 * Composable content shared by several order screens; [kind] selects which block is emitted
 * and how the captured values are read.
 */
class OrderScreenContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The fields are stored in a different order from the parameters: the view model goes to
     * first, driver to second, driverName to third and order to fourth, which is the layout branch
     * 2 casts back from, and kind is fixed at 2.
     */
    constructor(driver: DriverBrief, driverName: String, order: Order, viewModel: OrderViewModel) :
        this(viewModel, driver, driverName, order, 2)

    /**
     * Stores order in first, rating in second, selectedTags in third and comment in fourth, with
     * kind 3. No branch matches 3, so these instances take the rating form branch, which reads the
     * fields in exactly that layout.
     */
    constructor(order: Order, comment: MutableState<Any?>, rating: MutableState<Any?>, selectedTags: MutableState<Any?>) :
        this(order, rating, selectedTags, comment, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, flags: Any?): Any? {
        (composerArg as Composer).emit { render(composerArg, flags) }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun render(composerArg: Any?, flags: Any?) {
        // Identity marker used with composer.rememberedValue(): a callback is rebuilt and stored
        // with updateRememberedValue when an input changed or the stored value is this marker.
        // Otherwise the stored callback is reused.
        val empty = Composer.Empty
        // Only 0, 1 and 2 have their own branch; 3 and any other value fall through to the rating
        // form.
        when (kind) {
            0 -> {
                // Pickup time row
                val composer = composerArg as Composer
                // When the low two bits of flags equal 2 and composer.skipping is true, nothing is
                // emitted and only composer.skipToGroupEnd() runs. Any other flags value builds the block.
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = first as OrderViewModel
                    // Without a scheduled time the row shows the fixed fallback label instead of a
                    // formatted time.
                    val timeLabel = viewModel.scheduledAt()?.let { OrderUtils.formatOrderTime(it) } ?: "Сейчас"
                    composer.startReplaceGroup(-560383109)
                    val zone = second as ZoneId
                    // Only the zone and context instances are compared. The state taken from
                    // fourth is captured when the callback is built, so a reused callback keeps
                    // the state it was first built with.
                    val zoneChanged = composer.changedInstance(zone)
                    val context = third as Context
                    val changed = zoneChanged or composer.changedInstance(context)
                    var onPickTime = composer.rememberedValue()
                    if (changed || onPickTime === empty) {
                        onPickTime = ActionRunner(zone, context, fourth as MutableState<Any?>, 0)
                        composer.updateRememberedValue(onPickTime)
                    }
                    val onChange = onPickTime as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-560380748)
                    // The trailing content exists only while a time is scheduled. The replace
                    // group around it keeps this optional lambda from shifting the slots that
                    // follow.
                    val trailing: (@Composable () -> Unit)? = if (viewModel.scheduledAt() != null) {
                        { RideScreenContent(viewModel, 6).invoke(currentComposer, 0) }
                    } else {
                        null
                    }
                    composer.endReplaceGroup()
                    selectionRow("Подача", timeLabel, onChange, trailingIcon = trailing)
                }
            }
            1 -> {
                // Menu entries
                val composer = composerArg as Composer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The group wraps the optional active-trip entry so that its presence or
                    // absence does not move the slots of the two entries after it.
                    composer.startReplaceGroup(-1235156913)
                    // With a null order only the history and promo-code entries are shown.
                    val order = first as Order?
                    if (order != null) {
                        GeoMath.menuItem(
                            Icons.Filled.LocalTaxi,
                            "Активная поездка #" + order.number,
                            second as () -> Unit,
                            null, true, false, false, 0
                        )
                    }
                    composer.endReplaceGroup()

                    // The history icon is built once and cached
                    // Icons.Outlined.History keeps the icon after the first build, so its path is
                    // built only once. Later passes and other instances reuse the same object.
                    val historyIcon = Icons.Outlined.History

                    // The history and promo entries take their click callbacks from third and
                    // fourth. Only the promo entry passes a subtitle, and it passes false where
                    // the other two pass true.
                    GeoMath.menuItem(
                        historyIcon,
                        "История поездок",
                        third as () -> Unit,
                        null, true, false, false, 0
                    )
                    GeoMath.menuItem(
                        Icons.Filled.LocalOffer,
                        "Промокод",
                        fourth as () -> Unit,
                        "Введите код и получите бонусы",
                        false, false, false, 0
                    )
                }
            }
            2 -> {
                // Driver and vehicle summary
                val composer = composerArg as Composer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val rowModifier = modifier.padding(14.dp)
                    val centerVertically = Alignment.CenterVertically
                    // Row and Column create their node when the composer is inserting and reuse it
                    // otherwise. The same holds for every row and column in this class.
                    Row(rowModifier, Arrangement.Start, centerVertically) {

                    // The fields here follow the first secondary constructor: second is the
                    // driver, third the display name, fourth the order and first the view model.
                    val driver = second as DriverBrief
                    DriverAvatar(driver.avatar)

                    val columnModifier = modifier.padding(start = 12.dp)
                    Column(columnModifier, Arrangement.Top, Alignment.Start) {

                    val nameColor = Color.White
                    val nameStyle = MaterialTheme.typography.titleMedium
                    Text(
                        third as String, color = nameColor,
                        style = nameStyle
                    )

                    val order = fourth as Order
                    // Wrapping the optional vehicle lines in their own group keeps the rating and
                    // contact buttons below at the same slot positions whether or not a vehicle is
                    // set.
                    composer.startReplaceGroup(-2030579553)
                    val vehicle = order.vehicle
                    if (vehicle != null) {
                        // Blank parts are dropped before joining with single spaces, so a white
                        // car with a blank brand and model Rio reads "white Rio". When all three
                        // are blank, an empty text line is still emitted.
                        val description = listOf(vehicle.color, vehicle.brand, vehicle.model)
                            .filter { it.isNotBlank() }
                            .joinToString(" ")
                        val typography = MaterialTheme.typography
                        Text(
                            description, color = AppColors.muted,
                            style = typography.bodySmall
                        )
                        val plateColor = Color.White
                        val plateStyle = typography.titleSmall
                        Text(
                            vehicle.plateNumber, color = plateColor, fontWeight = FontWeight.SemiBold,
                            style = plateStyle
                        )
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-2030554728)
                    val rating = driver.rating
                    if (rating != null) {
                        Text(
                            String.format("★ %.1f", rating.toDouble()), color = Palette.star, fontSize = 12.sp
                        )
                    }
                    composer.endReplaceGroup()

                    // The contact buttons come last in the column, below the optional vehicle and
                    // rating lines.
                    ContactButtons(first as OrderViewModel, order.id)
                    // Two closing braces, one for each node opened above: the column first, then
                    // the row.
                    }
                    }
                }
            }
            else -> {
                // Trip rating: stars, tags and comment
                val composer = composerArg as Composer
                // This is the inverse of the check in the other branches. The block returns early,
                // so composer.skipToGroupEnd() below runs only when the block is not built.
                if (((flags as Number).toInt() and 3) != 2 || !composer.skipping) {
                    val modifier = Modifier
                    // The whole form is capped at 360 dp of height and scrolls vertically beyond
                    // that.
                    val columnModifier = modifier.heightIn(max = 360.dp).verticalScroll(
                        rememberScrollState()
                    )
                    Column(columnModifier, Arrangement.Top, Alignment.Start) {

                    Text(
                        GeoMath.orderSummary(first as Order)
                    )

                    // The same 12 dp top padding is used for the star row and the tag heading.
                    val topPadding = 12f
                    val starsModifier = modifier.padding(top = topPadding.dp)
                    val starsArrangement = Arrangement.spacedBy(4.dp)
                    val topAlignment = Alignment.Top
                    val rating = second as MutableState<Any?>
                    Row(starsModifier, starsArrangement, topAlignment) {

                    composer.startReplaceGroup(-1219667339)
                    // Each of the five iterations opens a group with the same key, so the
                    // remembered callbacks are told apart by position. A star's callback is
                    // rebuilt when the rating state or its star number changed.
                    for (stars in 1..5) {
                        composer.startReplaceGroup(1207456496)
                        val changed = composer.changed(rating) or composer.changed(stars)
                        var onStarClick = composer.rememberedValue()
                        if (changed || onStarClick === empty) {
                            onStarClick = PlaceActions(stars, 2, rating)
                            composer.updateRememberedValue(onStarClick)
                        }
                        val onClick = onStarClick as () -> Unit
                        composer.endReplaceGroup()
                        IconButton(
                            onClick, modifier.size(48.dp),
                            content = rememberComposableLambda(-1397630744, true, StarRatingComposable(stars, rating)) as @Composable () -> Unit
                        )
                    }
                    composer.endReplaceGroup()
                    }

                    composer.startReplaceGroup(-1722881051)
                    // The rating value must be a Number or the cast throws. A value outside 1 to
                    // 5, such as 0 before any star is picked, hides the tag heading, the chips and
                    // the comment field.
                    val selectedStars = (rating.value as Number).toInt()
                    if (selectedStars in 1..5) {
                        // Low ratings offer complaints, high ratings offer compliments
                        val tags = if ((rating.value as Number).toInt() <= 3) {
                            listOf(
                                "late" to "Опоздал",
                                "dirty" to "Грязная машина",
                                "rude" to "Грубость",
                                "dangerous" to "Опасное вождение",
                                "route" to "Неверный маршрут"
                            )
                        } else {
                            listOf(
                                "polite" to "Вежливый",
                                "clean" to "Чистая машина",
                                "fast" to "Быстро приехал",
                                "safe_drive" to "Аккуратно вёл",
                                "helpful" to "Помог с сумками"
                            )
                        }

                        Text(
                            "Что отметить?",
                            modifier.padding(top = topPadding.dp),
                            style = MaterialTheme.typography.labelLarge
                        )

                        val chipsScroll = modifier.horizontalScroll(rememberScrollState())
                        // The 8 dp value serves both as the gap between chips and as the top
                        // padding of the chip row and the comment field.
                        val chipSpacing = 8f
                        val chipsModifier = chipsScroll.padding(top = chipSpacing.dp)
                        Row(chipsModifier, Arrangement.spacedBy(chipSpacing.dp), topAlignment) {

                        composer.startReplaceGroup(-1219609310)
                        for ((tag, label) in tags) {
                            val selectedTags = third as MutableState<Any?>
                            // Selection is checked against the tag key, not the visible label, so
                            // the stored list holds keys such as "late" or "polite". The value
                            // must be a List or the cast throws.
                            val selected = (selectedTags.value as List<*>).contains(tag)
                            composer.startReplaceGroup(1207515904)
                            // The toggle callback is rebuilt when the selected-tags state or the
                            // tag key changed; otherwise the stored one is reused.
                            val changed = composer.changed(selectedTags) or composer.changed(tag)
                            var onToggle = composer.rememberedValue()
                            if (changed || onToggle === empty) {
                                onToggle = DeferredAction(tag, 7, selectedTags)
                                composer.updateRememberedValue(onToggle)
                            }
                            val onClick = onToggle as () -> Unit
                            composer.endReplaceGroup()
                            FilterChip(selected, onClick, label = { Text(label) })
                        }
                        composer.endReplaceGroup()
                        }

                        val comment = fourth as MutableState<Any?>
                        // The comment state must hold a String, which the field shows as its
                        // current text.
                        val commentText = comment.value as String
                        val fieldModifier = Modifier.fillMaxWidth().padding(top = chipSpacing.dp)
                        composer.startReplaceGroup(-1722828837)
                        // Only the comment state is compared, so the change handler is rebuilt
                        // only when a different state object is passed in.
                        val commentChanged = composer.changed(comment)
                        var onCommentChange = composer.rememberedValue()
                        if (commentChanged || onCommentChange === empty) {
                            onCommentChange = FieldChangeHandler(6, comment)
                            composer.updateRememberedValue(onCommentChange)
                        }
                        val onValueChange = onCommentChange as (String) -> Unit
                        composer.endReplaceGroup()
                        // The field grows from two to four visible lines.
                        OutlinedTextField(
                            commentText, onValueChange, fieldModifier,
                            placeholder = OrderLambdas.commentPlaceholder,
                            maxLines = 4, minLines = 2
                        )
                    }
                    composer.endReplaceGroup()
                    }
                    // Returning here keeps composer.skipToGroupEnd() below from running after the
                    // block was built.
                    return Unit
                }
                // Reached only on the skip path of the rating branch.
                composer.skipToGroupEnd()
            }
        }
        // The other branches end here after either skipping or building their block.
        return Unit
    }
}
