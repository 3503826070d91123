/*
 * Draws the pieces of the ride-order screen and picks one by variant when invoked with a composer
 * and the changed flags. The pieces are the auth and discount buttons, a password prompt, the map
 * sheet, the service chip, the route summary, buttons labelled from ProfileLabels and the promo
 * panel. invoke either draws a branch inline or forwards both raw arguments to a private render
 * function, which casts and checks them again. Every body reads the one OrderViewModel in
 * viewModel, and bodies with handlers keep them in composer slots keyed on that instance. Where a
 * body opens replace groups, it closes each one, with remembered reads and writes in between, so
 * slots line up across recompositions.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import app.compose.PrimaryButton
import app.map.OrderUtils
import app.theme.Palette
import ru.allelin.core.Place

/**
 * Composable bodies of the order screen; [variant] selects which one is drawn.
 */
class RideScreenContent(
    @JvmField val viewModel: OrderViewModel,
    @JvmField val variant: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Every body in this class opens with this check: composer.skipToGroupEnd() replaces the drawing only when
     * the masked flags equal 2 and composer.skipping also returns true. For example, flags 6 give 6 and
     * 3 = 2, so composer.skipping is consulted. Flags 5 give 1, so the body always draws. composerArg
     * must be a Composer and changedArg a non-null Number, or the casts throw.
     */
    @Composable
    @NonSkippableComposable
    private fun renderCloseButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Opens a replace group around the remembered click handler. The group is closed
            // before IconButton runs, so the handler's slot sits in its own group ahead of the
            // button's own slots.
            composer.startReplaceGroup(-1891711268)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            // The handler is built only when composer.changedInstance(viewModel) returns true or the stored
            // value is identical to Composer.Empty. Otherwise the object read back from composer.rememberedValue() is
            // reused, so an unchanged view model keeps the same handler instance. The same pattern
            // recurs in every body below.
            if (viewModelChanged || remembered === Composer.Empty) {
                // The runner captures this viewModel instance when it is built.
                // ViewModelActionRunner receives the 26 unchanged and decides what it means.
                remembered = ViewModelActionRunner(viewModel, 26)
                composer.updateRememberedValue(remembered)
            }
            // The cast checks only that the stored object is a zero-argument function. A slot
            // holding any other type would throw ClassCastException here.
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            // The 48-unit square keeps the usual minimum touch target. The icon itself comes from
            // the shared MapSheetLabels.closeIcon content lambda.
            IconButton(onClick, Modifier.size(48.dp),
                content = MapSheetLabels.closeIcon)
        }
    }

    /**
     * Shows useBonuses as a Switch whose onCheckedChange is null, so the Switch takes no input of
     * its own and only mirrors the flag. A change must come through viewModel, and the next
     * recomposition then moves the thumb. The 10-unit end padding adds a gap after it.
     */
    @Composable
    @NonSkippableComposable
    private fun renderHeaderContent(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Switch(viewModel.useBonuses,
                null, Modifier.padding(end = 10.dp))
        }
    }

    /**
     * Draws a centred row with a plus icon and the add-stop wording. The row sets no click handler
     * of its own.
     */
    @Composable
    @NonSkippableComposable
    private fun renderAddStopRow(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            // Positional padding arguments are horizontal, then vertical: 14 units left and right,
            // 10 above and below.
            val padded = base.padding(14.dp, 10.dp)
            val centerVertically = Alignment.CenterVertically
            Row(padded, Arrangement.Center, centerVertically) {
                val addIcon = Icons.Filled.Add
                val accent = AppColors.accent
                // A null content description keeps the icon out of accessibility output, so the
                // text beside it carries the meaning.
                Icon(addIcon, null, base.size(18.dp), accent)
                val model = viewModel
                // With no stops the first-stop wording is shown. Otherwise the template joins the
                // prefix, the current count and the "/5)" suffix. The 5 exists only in this text, and
                // nothing here compares stops.size against it.
                val title = if (model.stops.value.isEmpty())
                    "Заехать по пути"
                else
                    "Заехать ещё по пути (${model.stops.value.size}/5)"
                val textColor = Color.White
                val style = MaterialTheme.typography.labelLarge
                val weight = FontWeight.SemiBold
                // The 8-unit start padding is the gap after the 18-unit icon.
                Text(title, base.padding(start = 8.dp), textColor,
                    fontWeight = weight, style = style)
            }
        }
    }

    /**
     * Draws the notice text with an action button to its right. The text gets whatever width the
     * button leaves.
     */
    @Composable
    @NonSkippableComposable
    private fun renderNoticeRow(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val padded = base.padding(12.dp, 6.dp)
            val centerVertically = Alignment.CenterVertically
            Row(padded, Arrangement.Start, centerVertically) {
                val model = viewModel
                val notice = model.noticeText
                val noticeColor = MaterialTheme.colorScheme.onErrorContainer
                val style = MaterialTheme.typography.bodySmall
                // weight(1f, true) makes Row measure the button first and give the text all the
                // remaining width. A long noticeText therefore wraps instead of pushing the button
                // out of the row.
                Text(notice, base.weight(1f, true), noticeColor,
                    style = style)
                composer.startReplaceGroup(539306690)
                val viewModelChanged = composer.changedInstance(model)
                var remembered = composer.rememberedValue()
                if (viewModelChanged || remembered === Composer.Empty) {
                    // ViewModelActions receives 5 here. The click captures model, which is the
                    // same object as viewModel.
                    remembered = ViewModelActions(model, 5)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceGroup()
                // minHeight 48 keeps the button's touch height even when its label is short. The
                // label lambda comes from NoticeLabels.
                TextButton(onClick, base.defaultMinSize(minHeight = 48.dp),
                    content = NoticeLabels.actionLabel)
            }
        }
    }

    /**
     * Draws a text button labelled by ProfileLabels.understoodLabel. Its click runs a
     * ViewModelActions built with 22 on the current viewModel.
     */
    @Composable
    @NonSkippableComposable
    private fun renderTopMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-664935303)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = ViewModelActions(viewModel, 22)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            TextButton(onClick,
                content = ProfileLabels.understoodLabel)
        }
    }

    /**
     * Shows the current authNotice value as plain text. The cast needs a non-null String, so a
     * null or a value of another type throws before anything is drawn.
     */
    @Composable
    @NonSkippableComposable
    private fun renderInfoText(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(viewModel.authNotice.value as String)
        }
    }

    /**
     * Draws a text button labelled by ProfileLabels.logoutLabel. Its click calls viewModel.signOut
     * through a bound reference kept in the slot.
     */
    @Composable
    @NonSkippableComposable
    private fun renderLogoutButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-664926355)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                // The inner lambda is called at once and returns the reference viewModel::signOut.
                // Storing that reference lets later recompositions with the same viewModel reuse
                // the object instead of making a new reference each time.
                remembered = (@DontMemoize { viewModel::signOut })()
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            TextButton(onClick,
                content = ProfileLabels.logoutLabel)
        }
    }

    /**
     * Draws a text button labelled ProfileLabels.logoutCancelLabel, and its click runs a
     * ViewModelActions built with 23. Apart from the group key, the label and the number, it
     * matches the neighbouring menu buttons.
     */
    @Composable
    @NonSkippableComposable
    private fun renderCenterMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-664923653)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = ViewModelActions(viewModel, 23)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            TextButton(onClick,
                content = ProfileLabels.logoutCancelLabel)
        }
    }

    /**
     * Draws a text button labelled ProfileLabels.deleteAccountLabel. Its click calls
     * viewModel.deleteAccount through a bound reference, using the same scheme as the sign-out
     * button.
     */
    @Composable
    @NonSkippableComposable
    private fun renderDeleteAccountButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-664904940)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = (@DontMemoize { viewModel::deleteAccount })()
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            TextButton(onClick,
                content = ProfileLabels.deleteAccountLabel)
        }
    }

    /**
     * Draws a text button labelled ProfileLabels.deleteAccountCancelLabel, and its click runs a
     * ViewModelActions built with 24.
     */
    @Composable
    @NonSkippableComposable
    private fun renderLowerMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-664900261)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = ViewModelActions(viewModel, 24)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            TextButton(onClick,
                content = ProfileLabels.deleteAccountCancelLabel)
        }
    }

    /**
     * Draws a text button labelled ProfileLabels.closeLabel, and its click runs a ViewModelActions
     * built with 25.
     */
    @Composable
    @NonSkippableComposable
    private fun renderBottomMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(795426428)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = ViewModelActions(viewModel, 25)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            TextButton(onClick,
                content = ProfileLabels.closeLabel)
        }
    }

    /**
     * Draws a padded row with three parts: a 36-unit icon box holding the place icon, a weighted
     * text column with the "Адрес" caption and the selected address, and a trailing icon from
     * Icons.AutoMirrored.Filled.KeyboardArrowRight.
     */
    @Composable
    @NonSkippableComposable
    private fun renderAddressRow(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val rowPadding = 14.dp
            val padded = base.padding(rowPadding, rowPadding)
            val centerVertically = Alignment.CenterVertically
            Row(padded, Arrangement.Start, centerVertically) {
                // clip(CircleShape) comes before background, so the rectangular fill is painted
                // inside the circular clip and the 36-unit box looks round. Swapping the two would
                // draw a square.
                val iconBoxModifier = base.size(36.dp).clip(CircleShape).background(
                    AppColors.iconBackground, RectangleShape,
                )
                Box(iconBoxModifier, Alignment.Center, false) {
                    // The outlined place icon is built once and cached in the icon holder.
                    var placeIcon = outlinedPlaceIcon
                    if (placeIcon == null) {
                        // The builder uses a 24 by 24 viewport on a 24-unit default size, so the
                        // path coordinates below map one to one onto the icon's default size.
                        val builder = ImageVector.Builder("Outlined.Place", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(12.0f, 12.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                        path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                        path.close()
                        path.moveTo(18.0f, 10.2f)
                        path.curveTo(18.0f, 6.57f, 15.35f, 4.0f, 12.0f, 4.0f)
                        path.reflectiveCurveToRelative(-6.0f, 2.57f, -6.0f, 6.2f)
                        path.curveToRelative(0.0f, 2.34f, 1.95f, 5.44f, 6.0f, 9.14f)
                        path.curveToRelative(4.05f, -3.7f, 6.0f, -6.8f, 6.0f, -9.14f)
                        path.close()
                        path.moveTo(12.0f, 2.0f)
                        path.curveToRelative(4.2f, 0.0f, 8.0f, 3.22f, 8.0f, 8.2f)
                        path.curveToRelative(0.0f, 3.32f, -2.67f, 7.25f, -8.0f, 11.8f)
                        path.curveToRelative(-5.33f, -4.55f, -8.0f, -8.48f, -8.0f, -11.8f)
                        path.curveTo(4.0f, 5.22f, 7.8f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        // The black fill does not decide the colour on screen: Icon draws the
                        // vector with its tint, here accent, applied as a colour filter.
                        builder.addPath(path.nodes, fill = fill)
                        placeIcon = builder.build()
                        // Storing the vector in the companion means the first address row drawn
                        // builds the path, and every later one reuses it, across all instances.
                        outlinedPlaceIcon = placeIcon
                    }
                    val accent = AppColors.accent
                    // The Box's Center alignment centres the 19-unit icon in the 36-unit circle.
                    Icon(placeIcon, null, base.size(19.dp), accent)
                }
                // weight is applied before padding, so the 12-unit start gap is taken out of the
                // weighted width rather than added to it.
                val textColumnModifier = base.weight(1f, true).padding(start = 12.dp)
                val secondaryText = AppColors.secondaryText
                Column(textColumnModifier, Arrangement.Top, Alignment.Start) {
                    Text("Адрес", color = secondaryText, fontSize = 11.sp)
                    // The selected place is read from editedAddressPlace.value as Place?, so a
                    // value of any other type would throw at the cast.
                    val selected = viewModel.editedAddressPlace
                    // The placeholder appears both when no place is selected and when OrderUtils.formatAddress returns
                    // null for a selected place's address.
                    val place = selected.value as Place?
                    val addressText = (if (place == null) null else OrderUtils.formatAddress(place.address)) ?: "Укажите адрес"
                    // The colour check reads selected.value again instead of looking at addressText. A
                    // selected place whose formatted address is null therefore shows the placeholder in
                    // Color.White rather than in the secondary colour.
                    Text(addressText, color = if (selected.value as Place? == null) secondaryText else Color.White,
                        overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodyLarge)
                }
                // The trailing arrow has no content description and uses the same secondary colour
                // as the caption.
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = secondaryText)
            }
        }
    }

    /**
     * Draws an icon button showing ProfileLabels.dismissIcon, and its click runs a
     * ViewModelActions built with 28. It keeps IconButton's default size, unlike the close button,
     * which sets 48 units explicitly.
     */
    @Composable
    @NonSkippableComposable
    private fun renderDismissButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(619006893)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = ViewModelActions(viewModel, 28)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            IconButton(onClick, content = ProfileLabels.dismissIcon)
        }
    }

    /**
     * Draws the promo apply button. The promo state and the typed code decide whether it is
     * enabled, and ButtonContent supplies its label.
     */
    @Composable
    @NonSkippableComposable
    private fun renderApplyPromoButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The enabled rule also needs isPromoRedeeming to be false, so the button stays off
            // during redemption even when the promo is applied. Example: " ab " trims to two
            // characters and stays disabled unless the promo is applied, while "abc" enables the
            // button.
            val model = viewModel
            // Enabled once the promo is applied or the trimmed code has at least three characters.
            val enabled = !model.isPromoRedeeming &&
                (model.isPromoApplied || (model.promoCode.value as String).trim().length >= 3)
            val buttonModifier = Modifier.defaultMinSize(minHeight = 48.dp)
            composer.startReplaceGroup(-230767540)
            val viewModelChanged = composer.changedInstance(model)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                // ViewActionClick receives 2 and the captured model. The enabled flag above
                // decides whether TextButton lets a click reach it.
                remembered = ViewActionClick(model, 2)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            // A Kotlin cast of the ComposableLambda to a RowScope function type fails its arity check, so
            // the label is called from the button's content instead.
            val label = rememberComposableLambda(1118646390, true, ButtonContent(model, 10))
            TextButton(onClick, buttonModifier, enabled,
                content = { label(this, currentComposer, 0) })
        }
    }

    /**
     * Draws the promo cancel button. Unlike the apply button it has no enabled rule, so it stays
     * clickable while a promo is being redeemed.
     */
    @Composable
    @NonSkippableComposable
    private fun renderPromoSecondaryButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-230743360)
            val viewModelChanged = composer.changedInstance(viewModel)
            var remembered = composer.rememberedValue()
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = ViewActionClick(viewModel, 3)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            TextButton(onClick, Modifier.defaultMinSize(minHeight = 48.dp),
                content = ProfileLabels.promoCancelLabel)
        }
    }

    /**
     * Dispatches on variant. Variants 0 to 5 and the final else are drawn inline, 6 to 20 forward
     * to the private render functions, and any other value, negative ones included, draws the
     * promo panel. Each branch casts composerArg to Composer first, so a non-Composer argument
     * throws before any body runs.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (variant) {
            // Discount-code submit button. It is enabled only while isBusy is false and
            // discountCode has at least six characters. The length is counted without any trim, so
            // "12345" stays disabled, while "123 45" reaches six with its space and enables the
            // button.
            0 -> (composerArg as Composer).emit {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val model = viewModel
                    val canSubmit = !model.isBusy && (model.discountCode.value as String).length >= 6
                    val buttonModifier = Modifier.defaultMinSize(minHeight = 48.dp)
                    composer.startReplaceGroup(-808674142)
                    val viewModelChanged = composer.changedInstance(model)
                    var remembered = composer.rememberedValue()
                    if (viewModelChanged || remembered === Composer.Empty) {
                        // ViewModelActionRunner receives 11. When the viewModel instance changes,
                        // a new runner replaces the one in the slot.
                        remembered = ViewModelActionRunner(model, 11)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // A Kotlin cast of the ComposableLambda to a RowScope function type fails its arity check, so
                    // the label is called from the button's content instead.
                    val label = rememberComposableLambda(-77497950, true, ButtonContent(model, 0))
                    TextButton(onClick, buttonModifier, canSubmit,
                        content = { label(this, currentComposer, 0) })
                }
            }
            // Secondary auth button. It is enabled whenever isBusy is false and does not check
            // discountCode, so it can be used while variant 0's button is still off.
            1 -> (composerArg as Composer).emit {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val model = viewModel
                    val enabled = !model.isBusy
                    val buttonModifier = Modifier.defaultMinSize(minHeight = 48.dp)
                    composer.startReplaceGroup(-808662718)
                    val viewModelChanged = composer.changedInstance(model)
                    var remembered = composer.rememberedValue()
                    if (viewModelChanged || remembered === Composer.Empty) {
                        // ViewModelActionRunner receives 12 and the captured model.
                        remembered = ViewModelActionRunner(model, 12)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    TextButton(onClick, buttonModifier, enabled,
                        content = AuthLabels.secondaryButtonLabel)
                }
            }
            // Password prompt: an explanatory message above a masked single-line field.
            2 -> (composerArg as Composer).emit {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    Column(base, Arrangement.Top, Alignment.Start) {
                        val model = viewModel
                        // authMessage must hold a String. When it is blank, including when it
                        // holds only spaces, the fixed driver-account explanation is shown
                        // instead.
                        val message = model.authMessage.value as String
                        Text(
                            if (message.isBlank())
                                "Этот номер уже используется как водительский. Введите пароль водительского аккаунта, чтобы создать клиентский — аккаунты останутся раздельными."
                            else message,
                        )
                        // The field edits discountCode, the same value that variant 0 requires to
                        // be at least six characters long. Text typed here therefore feeds that
                        // button's enabled rule.
                        val passwordValue = model.discountCode.value as String
                        // PasswordVisualTransformation changes only how the text is drawn;
                        // onValueChange still receives the plain text.
                        val transformation = PasswordVisualTransformation()
                        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        val fieldModifier = base.padding(top = 12.dp)
                        composer.startReplaceGroup(1722066759)
                        val viewModelChanged = composer.changedInstance(model)
                        var remembered = composer.rememberedValue()
                        if (viewModelChanged || remembered === Composer.Empty) {
                            // OrderFormHandler takes 14 first and the model second, the reverse
                            // order of the other handler constructors here. The field hands it
                            // each edit as a String.
                            remembered = OrderFormHandler(14, model)
                            composer.updateRememberedValue(remembered)
                        }
                        val onValueChange = remembered as (String) -> Unit
                        composer.endReplaceGroup()
                        // singleLine keeps the field to one line that scrolls sideways instead of
                        // wrapping.
                        OutlinedTextField(passwordValue, onValueChange, fieldModifier, label = AuthLabels.passwordLabel,
                            visualTransformation = transformation, keyboardOptions = keyboardOptions,
                            singleLine = true)
                    }
                }
            }
            // Map bottom sheet with a drag hint on top. Below it come either the address rows and
            // a collapse button when no map pick is active, or, while mapPickType is set, the pick
            // title, the picked address and the confirm and cancel controls.
            3 -> (composerArg as Composer).emit {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    // The padding is 16 units left and right and 4 above and below. The inner rows
                    // add their own.
                    val padded = base.padding(16.dp, 4.dp)
                    val columnArrangement = Arrangement.Top
                    val startAlignment = Alignment.Start
                    Column(padded, columnArrangement, startAlignment) {
                        val model = viewModel
                        val pStatus = if (model.mapPickType == null) {
                            "Потяните вверх, чтобы вернуть шторку"
                        } else {
                            "Потяните вверх, чтобы отменить выбор"
                        }
                        // The hint's click handler is remembered in its own group, so its slot
                        // keeps the same position whichever branch below runs.
                        composer.startReplaceGroup(-888778321)
                        val hintChanged = composer.changedInstance(model)
                        var hintAction = composer.rememberedValue()
                        // Composer.Empty is read once and reused by every empty-slot check in this
                        // body.
                        val empty = Composer.Empty
                        if (hintChanged || hintAction === empty) {
                            // ViewModelActionRunner receives 16. SheetHeader.dragHint receives
                            // both the chosen hint text and this handler.
                            hintAction = ViewModelActionRunner(model, 16)
                            composer.updateRememberedValue(hintAction)
                        }
                        val onHintClick = hintAction as () -> Unit
                        composer.endReplaceGroup()
                        SheetHeader.dragHint(pStatus, onHintClick)
                        val pickTarget = model.mapPickType
                        // Courier and shopping orders use pickup/delivery wording.
                        val isDelivery = model.serviceType == "SHOPPING" || model.serviceType == "COURIER"
                        // The no-pick branch draws the address rows. The other branch handles an
                        // active map pick.
                        if (pickTarget == null) {
                            // The outer group covers the whole no-pick branch and closes only
                            // after the collapse button. The inner group wraps just the optional
                            // pickup row, so switching to or from SHOPPING changes only that
                            // group's contents.
                            composer.startReplaceGroup(-1782057325)
                            composer.startReplaceGroup(-888769963)
                            // Results by serviceType: "COURIER" shows "Откуда забрать" and "Куда
                            // доставить"; "SHOPPING" hides the pickup row and shows "Куда
                            // привезти"; any other value shows "Откуда" and "Куда".
                            if (model.serviceType != "SHOPPING") {
                                val fromLabel = if (isDelivery) "Откуда забрать" else "Откуда"
                                var fromText = model.fromAddress
                                // isBlank treats an empty or whitespace-only address as missing,
                                // and the map prompt is shown instead.
                                if (fromText.isBlank()) {
                                    fromText = "Укажите точку на карте"
                                }
                                // The route summary in variant 5 uses this same colour literal for
                                // its pickup dot.
                                val fromColor = Color(0xFF009E73)
                                composer.startReplaceGroup(-888760490)
                                val fromChanged = composer.changedInstance(model)
                                var fromAction = composer.rememberedValue()
                                if (fromChanged || fromAction === empty) {
                                    // ViewModelActionRunner receives 17 for the pickup row and 18
                                    // for the destination row.
                                    fromAction = ViewModelActionRunner(model, 17)
                                    composer.updateRememberedValue(fromAction)
                                }
                                val onFromClick = fromAction as () -> Unit
                                composer.endReplaceGroup()
                                AddressRow.addressRow(fromLabel, fromText, fromColor, onFromClick)
                                // The divider starts 20 units in and is drawn only together with
                                // the pickup row, so SHOPPING sheets have none.
                                HorizontalDivider(base.padding(start = 20.dp),
                                    color = AppColors.divider)
                            }
                            composer.endReplaceGroup()
                            val toLabel = if (model.serviceType == "SHOPPING")
                                "Куда привезти"
                            else if (isDelivery)
                                "Куда доставить"
                            else
                                "Куда"
                            // This branch draws the destination row in every case, with the same
                            // blank-to-prompt rule as the pickup row.
                            var toText = model.toAddress
                            if (toText.isBlank()) {
                                toText = "Укажите точку на карте"
                            }
                            // Palette.destination is shared with the destination dot in the route
                            // summary.
                            val toColor = Palette.destination
                            composer.startReplaceGroup(-888738904)
                            val toChanged = composer.changedInstance(model)
                            var toAction = composer.rememberedValue()
                            if (toChanged || toAction === empty) {
                                toAction = ViewModelActionRunner(model, 18)
                                composer.updateRememberedValue(toAction)
                            }
                            val onToClick = toAction as () -> Unit
                            composer.endReplaceGroup()
                            AddressRow.addressRow(toLabel, toText, toColor, onToClick)
                            composer.startReplaceGroup(-888732518)
                            val collapseChanged = composer.changedInstance(model)
                            var collapseAction = composer.rememberedValue()
                            if (collapseChanged || collapseAction === empty) {
                                // The references are made outside the compiler's own memoization (@DontMemoize): this
                                // body remembers them itself, and a second, compiler-made remember group between
                                // rememberedValue and updateRememberedValue breaks the recomposition.
                                // Like the other bound references here, collapseMap is tied to the
                                // model captured when it was stored, so the reference is rebuilt
                                // whenever the model changes.
                                collapseAction = (@DontMemoize { model::collapseMap })()
                                composer.updateRememberedValue(collapseAction)
                            }
                            // The cast after endReplaceGroup touches no slots, so where it sits
                            // relative to the group end makes no difference.
                            composer.endReplaceGroup()
                            val onCollapse = collapseAction as () -> Unit
                            val centerHorizontally = Alignment.CenterHorizontally
                            // align(CenterHorizontally) centres the button in the Column, although
                            // the Column itself aligns its children to the start.
                            TextButton(onCollapse,
                                base.align(centerHorizontally).defaultMinSize(minHeight = 48.dp),
                                content = MapSheetLabels.collapseLabel)
                            // Closes the outer branch group opened before the pickup row.
                            composer.endReplaceGroup()
                        } else {
                            // Pick-mode branch, reached while mapPickType is non-null. It uses a
                            // different group key from the no-pick branch, so switching modes
                            // replaces the whole group's contents.
                            composer.startReplaceGroup(-1780629279)
                            val centerVertically = Alignment.CenterVertically
                            val rowArrangement = Arrangement.Start
                            val buttonHeight = 48.dp
                            Row(base, rowArrangement, centerVertically) {
                                val weighted = base.weight(1f, true)
                                Column(weighted, columnArrangement, startAlignment) {
                                    // Any pickTarget other than "to" gets the pickup title, plain
                                    // rides included, where the no-pick branch would show
                                    // "Откуда". For "to", SHOPPING gets "Куда привезти", COURIER
                                    // gets "Куда доставить" and other services get "Куда ехать".
                                    val pickTitle = if (pickTarget != "to")
                                        "Откуда забрать"
                                    else if (model.serviceType == "SHOPPING")
                                        "Куда привезти"
                                    else if (isDelivery)
                                        "Куда доставить"
                                    else
                                        "Куда ехать"
                                    val typographyLocal = MaterialTheme.typography
                                    val titleStyle = typographyLocal.titleMedium
                                    Text(pickTitle, fontWeight = FontWeight.SemiBold,
                                        style = titleStyle)
                                    // While pickedAddress holds a blank String, the address-lookup
                                    // placeholder is shown. The text may take two lines before the
                                    // ellipsis.
                                    val pickedAddress = model.pickedAddress
                                    val pickedText = if ((pickedAddress.value as String).isBlank())
                                        "Определяем адрес…"
                                    else
                                        pickedAddress.value as String
                                    val secondaryText = AppColors.secondaryText
                                    val addressStyle = typographyLocal.bodyMedium
                                    Text(pickedText, base.padding(top = 2.dp),
                                        secondaryText, overflow = TextOverflow.Ellipsis, maxLines = 2,
                                        style = addressStyle)
                                }
                                // cancelMapPick is bound here for the icon button and again below
                                // for the text button. Each use keeps its reference in its own
                                // group's slot, so two reference objects call the same method.
                                composer.startReplaceGroup(-719308677)
                                val cancelChanged = composer.changedInstance(model)
                                var cancelAction = composer.rememberedValue()
                                if (cancelChanged || cancelAction === empty) {
                                    cancelAction = (@DontMemoize { model::cancelMapPick })()
                                    composer.updateRememberedValue(cancelAction)
                                }
                                composer.endReplaceGroup()
                                val onCancel = cancelAction as () -> Unit
                                // The icon button is 48 units square, the same buttonHeight that
                                // the text button uses as its minimum height.
                                IconButton(onCancel, base.size(buttonHeight),
                                    content = MapSheetLabels.cancelIcon)
                            }
                            val spacing = 8.dp
                            val actionsPadding = base.padding(top = spacing)
                            // The action row sits 8 units below the title row, and the same 8
                            // units separate the confirm and cancel buttons.
                            Row(actionsPadding, rowArrangement, centerVertically) {
                                // isNearestPlaceLoading drives both the label and the boolean passed right after
                                // the weighted modifier. Both switch back together once saving ends.
                                val pBtn = if (model.isNearestPlaceLoading) "Сохраняем…" else "Здесь"
                                composer.startReplaceGroup(-719290788)
                                val confirmChanged = composer.changedInstance(model)
                                var confirmAction = composer.rememberedValue()
                                if (confirmChanged || confirmAction === empty) {
                                    confirmAction = (@DontMemoize { model::confirmMapPick })()
                                    composer.updateRememberedValue(confirmAction)
                                }
                                composer.endReplaceGroup()
                                // PrimaryButton is handed the weighted modifier. The cancel button
                                // next to it gets only start padding and a minimum height.
                                PrimaryButton(pBtn, confirmAction as () -> Unit, base.weight(1f, true), !model.isNearestPlaceLoading)
                                composer.startReplaceGroup(-719284389)
                                val secondCancelChanged = composer.changedInstance(model)
                                var secondCancelAction = composer.rememberedValue()
                                if (secondCancelChanged || secondCancelAction === empty) {
                                    secondCancelAction = (@DontMemoize { model::cancelMapPick })()
                                    composer.updateRememberedValue(secondCancelAction)
                                }
                                composer.endReplaceGroup()
                                TextButton(secondCancelAction as () -> Unit,
                                    base.padding(start = spacing).defaultMinSize(minHeight = buttonHeight),
                                    content = MapSheetLabels.cancelLabel)
                            }
                            // Closes the pick-mode group.
                            composer.endReplaceGroup()
                        }
                    }
                }
            }
            // Service chip: the service name, capped at 160 units wide on one line with an
            // ellipsis, followed by a small accent down-arrow. The row sets no click handler of
            // its own.
            4 -> (composerArg as Composer).emit {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    val padded = base.padding(10.dp, 8.dp)
                    val centerVertically = Alignment.CenterVertically
                    Row(padded, Arrangement.Start, centerVertically) {
                        // OrderUtils.serviceName receives the raw serviceType. Values it does not handle
                        // are passed straight through to it.
                        val serviceTitle = OrderUtils.serviceName(viewModel.serviceType)
                        val textColor = Color.White
                        val style = MaterialTheme.typography.labelMedium
                        val weight = FontWeight.SemiBold
                        Text(serviceTitle, base.widthIn(max = 160.dp), textColor,
                            fontWeight = weight, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
                        val changeIcon = Icons.Filled.KeyboardArrowDown
                        val accent = AppColors.accent
                        // Unlike the other icons in this class, this arrow has a content
                        // description, "Сменить услугу".
                        Icon(changeIcon, "Сменить услугу",
                            base.padding(start = 4.dp).size(16.dp), accent)
                    }
                }
            }
            // Route summary: up to three dotted lines for pickup, stops and destination in a
            // weighted column spaced 4 units apart, with a fixed "Изменить" label at the right.
            // Each line sits in its own replace group, so a line can appear or vanish without
            // shifting the slots of the others.
            5 -> (composerArg as Composer).emit {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    val padded = base.padding(14.dp, 12.dp)
                    val centerVertically = Alignment.CenterVertically
                    val rowArrangement = Arrangement.Start
                    Row(padded, rowArrangement, centerVertically) {
                        val weighted = base.weight(1f, true)
                        Column(weighted, Arrangement.spacedBy(4.dp), Alignment.Start) {
                            composer.startReplaceGroup(-560747946)
                            val model = viewModel
                            val isShopping = model.serviceType == "SHOPPING"
                            val rectangle = RectangleShape
                            // The pickup line needs both a service other than SHOPPING and a
                            // non-null fromPlace. OrderUtils.shortAddress formats its address.
                            if (!isShopping && model.fromPlace != null) {
                                Row(base, rowArrangement, centerVertically) {
                                    val dotSize = 8.dp
                                    Box(base.size(dotSize).clip(CircleShape).background(
                                        Color(0xFF009E73), rectangle))
                                    val place = model.fromPlace!!
                                    val placeText = OrderUtils.shortAddress(place.address)
                                    val textColor = Color.White
                                    val style = MaterialTheme.typography.bodyMedium
                                    Text(placeText, base.padding(start = dotSize),
                                        textColor, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
                                }
                            }
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(-560724094)
                            // The stop line appears whenever the list is not empty. Its dot uses
                            // Palette.stop.
                            if (!model.stops.value.isEmpty()) {
                                Row(base, rowArrangement, centerVertically) {
                                    val dotSize = 8.dp
                                    Box(base.size(dotSize).clip(CircleShape).background(
                                        Palette.stop, rectangle))
                                    // Exactly one stop shows its short address. With two or more, the count
                                    // and the "Остановок: " prefix are joined in a template and no individual
                                    // address is shown.
                                    val stopsText = if (model.stops.value.size == 1)
                                        // With one stop, the line shows shortAddress of that stop,
                                        // and the element must be a Place or the cast throws. With
                                        // two stops, it reads "Остановок: 2".
                                        OrderUtils.shortAddress((model.stops.value.first() as Place).address)
                                    else
                                        "Остановок: ${model.stops.value.size}"
                                    val secondaryText = AppColors.secondaryText
                                    val style = MaterialTheme.typography.bodySmall
                                    Text(stopsText, base.padding(start = dotSize),
                                        secondaryText, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
                                }
                            }
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(-560698890)
                            // The destination line uses FontWeight.SemiBold as its weight, unlike the pickup and stop
                            // lines, so the destination stands out in the summary.
                            if (model.toPlace != null) {
                                Row(base, rowArrangement, centerVertically) {
                                    val dotSize = 8.dp
                                    Box(base.size(dotSize).clip(CircleShape).background(
                                        Palette.destination, rectangle))
                                    val place = model.toPlace!!
                                    val placeText = OrderUtils.shortAddress(place.address)
                                    val textColor = Color.White
                                    val weight = FontWeight.SemiBold
                                    val style = MaterialTheme.typography.bodyMedium
                                    Text(placeText, base.padding(start = dotSize),
                                        textColor, fontWeight = weight, overflow = TextOverflow.Ellipsis, maxLines = 1,
                                        style = style)
                                }
                            }
                            composer.endReplaceGroup()
                        }
                        // "Изменить" is plain accent text, not a button, and carries no click
                        // handler here.
                        val accent = AppColors.accent
                        val style = MaterialTheme.typography.labelLarge
                        val weight = FontWeight.SemiBold
                        Text("Изменить",
                            base.padding(start = 10.dp), accent,
                            fontWeight = weight, style = style)
                    }
                }
            }
            // Variants 6 to 20 pass the raw arguments on unchanged, and each render function
            // repeats the cast and the skip check itself.
            6 -> (composerArg as Composer).emit { renderCloseButton(composerArg, changedArg) }
            7 -> (composerArg as Composer).emit { renderHeaderContent(composerArg, changedArg) }
            8 -> (composerArg as Composer).emit { renderAddStopRow(composerArg, changedArg) }
            9 -> (composerArg as Composer).emit { renderNoticeRow(composerArg, changedArg) }
            10 -> (composerArg as Composer).emit { renderTopMenuButton(composerArg, changedArg) }
            11 -> (composerArg as Composer).emit { renderInfoText(composerArg, changedArg) }
            12 -> (composerArg as Composer).emit { renderLogoutButton(composerArg, changedArg) }
            13 -> (composerArg as Composer).emit { renderCenterMenuButton(composerArg, changedArg) }
            14 -> (composerArg as Composer).emit { renderDeleteAccountButton(composerArg, changedArg) }
            15 -> (composerArg as Composer).emit { renderLowerMenuButton(composerArg, changedArg) }
            16 -> (composerArg as Composer).emit { renderBottomMenuButton(composerArg, changedArg) }
            // Variant 17 draws the address row. It is the only variant that fills the shared icon
            // cache.
            17 -> (composerArg as Composer).emit { renderAddressRow(composerArg, changedArg) }
            18 -> (composerArg as Composer).emit { renderDismissButton(composerArg, changedArg) }
            19 -> (composerArg as Composer).emit { renderApplyPromoButton(composerArg, changedArg) }
            20 -> (composerArg as Composer).emit { renderPromoSecondaryButton(composerArg, changedArg) }
            else -> (composerArg as Composer).emit {
                // Promo panel: a bonus note, the promo code field, a result message and a spinner,
                // inside a column capped at 320 units that scrolls beyond that height.
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The scroll state is remembered across recompositions and is also a key of
                    // the refresh action below, so a new state object produces a new action.
                    val scrollState = rememberScrollState()
                    val model = viewModel
                    val promoMessage = model.promoMessage
                    val messageValue = promoMessage.value as String
                    val loading = model.isPromoRedeeming
                    composer.startReplaceGroup(-230821291)
                    // Keep `or` here rather than `||`. `or` evaluates both operands, so
                    // composer.changed(scrollState) runs even when composer.changedInstance(model) is already true.
                    val keysChanged = composer.changedInstance(model) or composer.changed(scrollState)
                    var remembered = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (keysChanged || remembered === empty) {
                        // RefreshSuspendAction captures both model and scrollState, and it is
                        // rebuilt when either key reports a change.
                        remembered = RefreshSuspendAction(model, scrollState)
                        composer.updateRememberedValue(remembered)
                    }
                    val scrollAction = remembered as RefreshSuspendAction
                    // A new effect lambda is made on every pass, but LaunchedEffect runs it only
                    // when it starts or restarts. A change in messageValue or loading cancels the
                    // running coroutine and starts one with the latest lambda. Example: the
                    // message going from blank to an error restarts it, while a recomposition with
                    // the same message and loading does not.
                    val effect: suspend CoroutineScope.() -> Unit = { scrollAction.refresh() }
                    composer.endReplaceGroup()
                    LaunchedEffect(messageValue, loading, effect)
                    val base = Modifier
                    // heightIn comes before verticalScroll, so the scrolling viewport is at most
                    // 320 units tall and longer content scrolls inside it.
                    val scrollModifier = base.heightIn(max = 320.dp).verticalScroll(
                        scrollState)
                    Column(scrollModifier, Arrangement.Top, Alignment.Start) {
                        val secondaryText = AppColors.secondaryText
                        val typographyLocal = MaterialTheme.typography
                        // The 70% appears only in this text; nothing in this class checks a
                        // payment against it.
                        Text("Бонусы нельзя вывести: ими можно оплатить до 70% поездки.",
                            color = secondaryText,
                            style = typographyLocal.bodySmall)
                        val codeValue = model.promoCode.value as String
                        // The field is disabled once a promo is applied and while one is being
                        // redeemed.
                        val fieldEnabled = !model.isPromoApplied && !model.isPromoRedeeming
                        val topSpacing = 10.dp
                        val fieldModifier = base.padding(top = topSpacing)
                        composer.startReplaceGroup(-1644383992)
                        val fieldChanged = composer.changedInstance(model)
                        var changeHandler = composer.rememberedValue()
                        if (fieldChanged || changeHandler === empty) {
                            // OrderScreenActions receives 13, and the field hands it each edited
                            // String.
                            changeHandler = OrderScreenActions(model, 13)
                            composer.updateRememberedValue(changeHandler)
                        }
                        val onValueChange = changeHandler as (String) -> Unit
                        composer.endReplaceGroup()
                        OutlinedTextField(codeValue, onValueChange, fieldModifier, fieldEnabled,
                            label = ProfileLabels.promoFieldLabel,
                            singleLine = true)
                        composer.startReplaceGroup(-1644374379)
                        // The message is drawn only when it is not blank. It reads
                        // promoMessage.value again instead of reusing messageValue.
                        if (!(promoMessage.value as String).isBlank()) {
                            val messageText = promoMessage.value as String
                            // Success messages use the accent colour, errors a warm red.
                            val messageColor = if (model.isPromoApplied) AppColors.accent else Color(0xFFFF9A80)
                            val style = typographyLocal.bodyMedium
                            Text(messageText, base.padding(top = 8.dp),
                                messageColor, style = style)
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1644358014)
                        // While isPromoRedeeming is true, a 20-unit spinner with a 2-unit stroke
                        // is drawn 10 units below the item above it.
                        if (model.isPromoRedeeming) {
                            CircularProgressIndicator(base.padding(
                                top = topSpacing).size(20.dp), strokeWidth = 2.dp)
                        }
                        composer.endReplaceGroup()
                    }
                }
            }
        }
    }

    /**
     * All instances of the class share the companion's state. MASK is a constant, and
     * outlinedPlaceIcon is a plain mutable static field that the first address row drawn sets and
     * that nothing in this class clears.
     */
    private companion object {
        /** Bits of the `changed` flags that tell whether the parameters changed. */
        const val MASK = 3

        /** Cache of the Outlined.Place vector drawn by the address row (the icon's own cache field is private). */
        var outlinedPlaceIcon: ImageVector? = null
    }
}
