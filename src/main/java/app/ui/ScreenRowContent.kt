package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.avatar.AvatarViews
import app.map.OrderUtils
import app.theme.ThemeColors
import ru.allelin.core.ClientProfile
import ru.allelin.core.DriverBrief
import ru.allelin.core.Order
import ru.allelin.core.SupportTicketDetail
import ru.allelin.core.VehicleBrief
import kotlin.jvm.functions.Function2

/**
 * Content picked by kind; first and second are cast to the types that branch expects, so a
 * mismatched pair throws ClassCastException on invoke. The secondary constructor stores subtitle
 * as first, title as second and kind 7, which lands in the else branch.
 */
class ScreenRowContent(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : Function2<Any?, Any?, Any> {

    // Title row with an optional subtitle
    constructor(title: String, subtitle: String?) : this(subtitle, 7, title)

    override fun invoke(arg1: Any?, arg2: Any?): Any {
        (arg1 as Composer).emit { render(arg1, arg2) }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun render(arg1: Any?, arg2: Any?) {
        val emptyValue = Composer.Empty
        val modifier = Modifier
        val firstValue = first
        val secondValue = second
        // Kinds 0 to 6 each build their own content; any other value, including the 7 from the
        // secondary constructor, falls to the title row at the end.
        when (kind) {
            0 -> {
                val composer = arg1 as Composer
                // Every branch opens with this guard: only when the low two bits of arg2 equal 2
                // and composer.skipping is true does it call composer.skipToGroupEnd() and build
                // nothing. For example arg2 = 6 gives 6 and 3 = 2, so the guard depends on
                // skipping; arg2 = 1 always builds.
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val sizeModifier = modifier.size(48.dp)
                    val content = rememberComposableLambda(-892849264, true, TextLambda(secondValue as String, 0))
                    // first is the click handler and must be a () -> Unit; second is the label
                    // text.
                    IconButton(firstValue as () -> Unit, sizeModifier, content = content as @Composable () -> Unit)
                }
                return Unit
            }

            1 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    val spacing = 12f
                    val paddedModifier = companion.padding(horizontal = 14.dp, vertical = spacing.dp)
                    val centerVertically = Alignment.CenterVertically
                    // This Row and the inner Column below close in order, inner first, so keep
                    // them nested that way.
                    // In kind 1, second is the view model and first is the estimated price as a
                    // nullable Long.
                    val viewModel = secondValue as OrderViewModel
                    val typographyLocal = MaterialTheme.typography
                    Row(paddedModifier, Arrangement.Start, centerVertically) {
                    // The key hash is written only when the composer is inserting or the value read
                    // back differs from the current hash; otherwise that step is skipped.
                    val weighted = companion.weight(1.0f, true)
                    Column(weighted, Arrangement.Top, Alignment.Start) {
                    Text(OrderUtils.serviceName(viewModel.currentServiceType()), color = Color.White, fontWeight = FontWeight.SemiBold)
                    // The match is exact and case-sensitive; any other service type string gets
                    // the generic caption.
                    val caption = if (viewModel.currentServiceType() == "SHOPPING") {
                        "Услуга 500 ₽ + бюджет на товары"
                    } else {
                        "Расчёт стоимости услуги"
                    }
                    val captionColor = OrderColors.captionColor
                    Text(caption, color = captionColor,
                            style = typographyLocal.bodySmall)
                    }
                    // For example 350 becomes "350 ₽"; a null price never shows a number.
                    val estimatedPrice = firstValue as Long?
                    // Known price, otherwise an ellipsis while it is loading or a dash
                    val priceText = if (estimatedPrice != null) {
                        "${estimatedPrice.toLong()} ₽"
                    } else if (viewModel.priceLoading.value) {
                        "…"
                    } else {
                        "—"
                    }
                    val priceColor = OrderColors.priceColor
                    val priceStyle = typographyLocal.titleLarge
                    val bold = FontWeight.Bold
                    Text(priceText, companion.padding(start = spacing.dp), priceColor,
                            fontWeight = bold, maxLines = 1, style = priceStyle)
                    }
                }
                return Unit
            }

            2 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val paddedModifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                    val centerVertically = Alignment.CenterVertically
                    Row(paddedModifier, Arrangement.Start, centerVertically) {
                    // In kind 2, first is the view model and second the SupportTicketDetail for
                    // the action.
                    val viewModel = firstValue as OrderViewModel
                    val header = viewModel.ticketHeaderText()
                    val textColor = MaterialTheme.colorScheme.onErrorContainer
                    val headerStyle = MaterialTheme.typography.bodySmall
                    Text(header, modifier.weight(1.0f, true), textColor,
                            style = headerStyle)
                    // The startReplaceGroup call here is closed by the endReplaceGroup after the
                    // handler is read back; keep the pair around the remember step.
                    composer.startReplaceGroup(336179504)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    val detail = secondValue as SupportTicketDetail
                    val changed = viewModelChanged or composer.changedInstance(detail)
                    var remembered = composer.rememberedValue()
                    // A new TicketAction is built only when composer.changedInstance reports a
                    // change in viewModel or detail, or the slot read back equals Composer.Empty;
                    // otherwise the stored instance is reused, so the same click handler survives
                    // repeated invocations.
                    if (changed || remembered === emptyValue) {
                        remembered = TicketAction(viewModel, detail)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    TextButton(onClick, modifier.defaultMinSize(minHeight = 48.dp),
                            content = TicketComposables.actionContent)
                    }
                }
                return Unit
            }

            3 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    val paddedModifier = companion.padding(14.dp)
                    val centerVertically = Alignment.CenterVertically
                    Row(paddedModifier, Arrangement.Start, centerVertically) {
                    // In kind 3, first is the DriverBrief and second the Order whose vehicle may
                    // be null.
                    val driver = firstValue as DriverBrief
                    AvatarViews.driverAvatar(driver.photoUrl)
                    val weighted = companion.padding(start = 12.dp).weight(1.0f, true)
                    Column(weighted, Arrangement.Top, Alignment.Start) {
                    val typographyLocal = MaterialTheme.typography
                    val nameStyle = typographyLocal.titleLarge
                    val semiBold = FontWeight.SemiBold
                    Text(driver.name, fontWeight = semiBold, style = nameStyle)
                    // With no vehicle the description and plate lines are both left out; the name
                    // and rating still show.
                    val vehicle: VehicleBrief? = (secondValue as Order).vehicle
                    composer.startReplaceGroup(-1935275261)
                    if (vehicle != null) {
                        // Parts are joined with single spaces in the order color, make, model, for
                        // example "white M X".
                        val description = vehicle.color + " " + vehicle.make + " " + vehicle.model
                        val descriptionStyle = typographyLocal.titleMedium
                        Text(description, companion.padding(top = 2.dp),
                                style = descriptionStyle)
                        val plateStyle = typographyLocal.headlineSmall
                        val bold = FontWeight.Bold
                        Text(vehicle.plateNumber, fontWeight = bold,
                                style = plateStyle)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1935260097)
                    val rating = driver.rating
                    if (rating != null) {
                        // String.format uses the default locale, so the decimal separator follows
                        // it: a rating of 4.7 shows as "★ 4.7" or "★ 4,7". A null rating shows no
                        // line at all.
                        val ratingText = String.format("★ %.1f", rating.toDouble())
                        val starColor = ThemeColors.ratingStar
                        Text(ratingText, companion.padding(top = 2.dp), starColor)
                    }
                    composer.endReplaceGroup()
                    // These two closing braces end the column and then the row opened above; the
                    // endReplaceGroup calls before them close the groups for the vehicle and rating.
                    }
                    }
                }
                return Unit
            }

            4 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val soundIcon = Icons.AutoMirrored.Outlined.VolumeUp
                    composer.startReplaceGroup(1958184194)
                    // In kind 4, first is the view model and second a Context for the push
                    // settings handler.
                    val viewModel = firstValue as OrderViewModel
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var rememberedSound = composer.rememberedValue()
                    // The sound handler is rebuilt only when the view model changes or the slot
                    // read back equals Composer.Empty.
                    if (viewModelChanged || rememberedSound === emptyValue) {
                        rememberedSound = ViewModelActions(viewModel, 26)
                        composer.updateRememberedValue(rememberedSound)
                    }
                    val onSoundClick = rememberedSound as () -> Unit
                    composer.endReplaceGroup()
                    SettingsRows.settingsItem(soundIcon,
                            "Звуки и вибрация",
                            onSoundClick,
                            "Рингтон, громкость, вибрация",
                            true, false, false, 0)
                    // Cached vector for the outlined notifications icon
                    // Built at most once: after the first pass Icons.Outlined.Notifications keeps
                    // the result and later invocations skip the path building entirely.
                    val notificationsIcon = Icons.Outlined.Notifications
                    composer.startReplaceGroup(1958193171)
                    val context = secondValue as Context
                    val contextChanged = composer.changedInstance(context)
                    var rememberedPush = composer.rememberedValue()
                    // The push handler is keyed on the Context alone, so it is rebuilt only when
                    // the Context changes or the slot read back equals Composer.Empty.
                    if (contextChanged || rememberedPush === emptyValue) {
                        rememberedPush = ClickAction(context, 17)
                        composer.updateRememberedValue(rememberedPush)
                    }
                    val onPushClick = rememberedPush as () -> Unit
                    composer.endReplaceGroup()
                    SettingsRows.settingsItem(notificationsIcon, "Push-уведомления", onPushClick,
                            "Статус заказа, прибытие водителя",
                            true, false, false, 0)
                }
                return Unit
            }

            5 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A missing profile shows the switch as off rather than failing.
                    val profile = firstValue as ClientProfile?
                    val checked = profile != null && profile.marketingOptIn
                    composer.startReplaceGroup(1958208748)
                    val viewModel = secondValue as OrderViewModel
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var remembered = composer.rememberedValue()
                    // The toggle handler is rebuilt only when the view model changes or the slot
                    // read back equals Composer.Empty.
                    if (viewModelChanged || remembered === emptyValue) {
                        remembered = OrderScreenActions(viewModel, 12)
                        composer.updateRememberedValue(remembered)
                    }
                    val onToggle = remembered as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    SettingsRows.switchItem("Рекламные сообщения",
                            "Промокоды и новости; уведомления о заказе приходят всегда",
                            checked, onToggle)
                }
                return Unit
            }

            6 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Box(modifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                    // In kind 6, first must be an ImageVector and second may be null.
                    Icon(firstValue as ImageVector, secondValue as String?)
                    }
                }
                return Unit
            }

            else -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    val paddedModifier = companion.padding(12.dp)
                    val centerVertically = Alignment.CenterVertically
                    Row(paddedModifier, Arrangement.Start, centerVertically) {
                    // Icon, title and optional subtitle sit in one vertically centred row; the
                    // title gets the remaining width through the weight of 1.0.
                    val icon = Icons.Filled.Info
                    val colorSchemeLocal = MaterialTheme.colorScheme
                    val iconTint = colorSchemeLocal.primary
                    Icon(icon, null, companion.size(18.dp), iconTint)
                    val titleModifier = companion.weight(1.0f, true).padding(start = 10.dp)
                    val typographyLocal = MaterialTheme.typography
                    val titleStyle = typographyLocal.bodyMedium
                    Text(secondValue as String, titleModifier, overflow = TextOverflow.Ellipsis, maxLines = 2,
                            style = titleStyle)
                    composer.startReplaceGroup(971780194)
                    // A null, empty or whitespace-only subtitle is skipped, so only the title is
                    // shown.
                    val subtitle = firstValue as String?
                    if (!subtitle.isNullOrBlank()) {
                        Text(subtitle, companion.padding(start = 8.dp),
                                colorSchemeLocal.onSurfaceVariant, maxLines = 1,
                                style = typographyLocal.bodySmall)
                    }
                    composer.endReplaceGroup()
                    // endReplaceGroup closes the group around the subtitle, then the closing brace
                    // ends the row opened above.
                    }
                }
                return Unit
            }
        }
    }
}
