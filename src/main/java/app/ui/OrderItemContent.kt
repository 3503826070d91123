/*
 * Supplies the content for each lazy list item over items, and variant picks the layout: 0 draws a
 * saved-address row, and any other value draws an animated, clickable order card. invoke gets the
 * item scope, index, composer and change bits as untyped arguments and hands them to drawItem
 * inside composer.emit. Each branch merges the caller's change bits with its own checks of scope
 * and index to decide whether to skip. Otherwise it reads items[index] and keeps its click
 * callbacks in remembered slots that are rebuilt only when viewModel or the item instance changes.
 */
package app.ui

import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.map.OrderUtils
import ru.allelin.core.Order
import ru.allelin.core.SavedAddress
import app.theme.Palette

/** Lazy list item content: variant 0 renders saved addresses, any other variant renders order cards. */
class OrderItemContent(
    val items: List<*>,
    val viewModel: OrderViewModel,
    val variant: Int
) : kotlin.jvm.internal.Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * o is the LazyItemScope, o1 the index, o2 the Composer and o3 the change bits, as the casts
     * in drawItem require.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        (o2 as Composer).emit { drawItem(o, o1, o2, o3) }
        return Unit
    }

    @Composable
    private fun drawItem(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        // rememberedValue returns this sentinel when a slot holds nothing yet, and it is compared
        // by identity below.
        val empty = Composer.Empty
        // 16 and 2 are the bit values meaning "unchanged" for the index and the item scope.
        val sameIndex = 16
        val sameScope = 2
        when (variant) {
            0 -> {
                val itemScope = o as LazyItemScope
                val index = (o1 as Number).toInt()
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                // If changed has neither bit of 6 set, the scope state is derived here: 4 when
                // composer.changed(itemScope) is true, else 2.
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else sameScope) or changed
                } else {
                    // When the caller already set either scope bit, its value is used and
                    // composer.changed is not called.
                    changed
                }
                // The index bits in 0x30 are handled the same way: 32 when composer.changed(index)
                // is true, else 16.
                val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else sameIndex) else dirty
                // The mask 0x93 keeps bits 1, 2, 16 and 128. Example: changed = 128 with both
                // checks false gives 128 or 2 or 16 = 146, so the item may be skipped. changed = 0
                // with composer.changed true gives 4 or 16 = 20, so it is rebuilt.
                if ((dirtyWithIndex and 0x93) == 146 && composer.skipping) {
                    // Skipping keeps everything already composed for this item.
                    composer.skipToGroupEnd()
                } else {
                    // index must lie within items and the element must be a SavedAddress, or this
                    // line throws.
                    val address = items[index] as SavedAddress
                    composer.startReplaceGroup(1860944408)
                    composer.startReplaceGroup(-1741085287)
                    // Divider between saved addresses
                    if (index > 0) {
                        // Only rows after the first get a divider, so index 0 draws none.
                        val dividerColor = AppColors.outline
                        HorizontalDivider(Modifier.padding(start = 60f.dp),
                                color = dividerColor)
                    }
                    // The divider sits in its own replace group, so adding or removing it does not
                    // shift the remembered callback slots that follow.
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1741074493)
                    val addressChanged = composer.changedInstance(address)
                    val selectChanged = addressChanged or composer.changedInstance(viewModel)
                    var cachedSelect = composer.rememberedValue()
                    if (selectChanged || cachedSelect === empty) {
                        cachedSelect = SelectAddressAction(address, viewModel)
                        composer.updateRememberedValue(cachedSelect)
                    }
                    val onSelect = cachedSelect as Function0<Unit>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1741065842)
                    val secondaryChanged = composer.changedInstance(viewModel) or composer.changedInstance(address)
                    var cachedSecondary = composer.rememberedValue()
                    if (secondaryChanged || cachedSecondary === empty) {
                        // The same class is built with its arguments in the other order, giving a
                        // second, separate callback for the row.
                        cachedSecondary = SelectAddressAction(viewModel, address)
                        composer.updateRememberedValue(cachedSecondary)
                    }
                    val onSecondaryAction = cachedSecondary as Function0<Unit>
                    composer.endReplaceGroup()
                    OrderListItems.savedAddressRow(address, onSelect, onSecondaryAction)
                    composer.endReplaceGroup()
                }
                return Unit
            }
            else -> {
                val itemScope = o as LazyItemScope
                val index = (o1 as Number).toInt()
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else sameScope) or changed
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else sameIndex) else dirty
                if ((dirtyWithIndex and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The same rule applies: index must be in range and the element must be an
                    // Order.
                    val order = items[index] as Order
                    composer.startReplaceGroup(-20006702)
                    val cancelled = order.status == "CANCELLED"
                    val activeStatuses = GeoMath.activeStatuses
                    val status = order.status
                    val isActive = activeStatuses.contains(status)
                    // pickupTime is used when it is set; otherwise createdAt is used.
                    val time = OrderUtils.formatOrderTime(order.pickupTime ?: order.createdAt)
                    // For example, CANCELLED gives mutedText, COMPLETED gives success, and any
                    // other status gives primary.
                    val statusColor = if (cancelled) AppColors.mutedText else if (status == "COMPLETED") Palette.success else Palette.primary
                    // With an Int argument the corner radius is 20 percent of the shorter side.
                    val cardShape = RoundedCornerShape(20)
                    val cardColor = AppColors.cardBackground
                    val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
                    // Item appearance, placement and disappearance animations
                    val fadeInSpec = spring<Float>(stiffness = 400.0f)
                    // The placement animation settles once it is within one pixel on each axis.
                    val offsetThreshold = IntOffset(1, 1)
                    val placementSpec = spring(stiffness = 400.0f, visibilityThreshold = offsetThreshold)
                    val fadeOutSpec = spring<Float>(stiffness = 400.0f)
                    // animateItem is a LazyItemScope member, so it needs the item scope as
                    // receiver.
                    val animatedModifier = with(itemScope) { fillMaxWidth.animateItem(fadeInSpec, placementSpec, fadeOutSpec) }
                    composer.startReplaceGroup(-1524651625)
                    // The callback is rebuilt when the viewModel or order instance changes, so a
                    // click always targets the current order.
                    val clickChanged = composer.changedInstance(viewModel) or composer.changedInstance(order)
                    var cachedClick = composer.rememberedValue()
                    if (clickChanged || cachedClick === empty) {
                        cachedClick = OrderSelectAction(viewModel, order, 0)
                        composer.updateRememberedValue(cachedClick)
                    }
                    val onClick = cachedClick as Function0<Unit>
                    composer.endReplaceGroup()
                    // rememberComposableLambda keeps one lambda instance in the slot table and
                    // swaps in the newly built OrderCardContent on each pass, so Surface gets a
                    // stable content instance.
                    Surface(animatedModifier.clickable(onClick = onClick), cardShape, cardColor,
                            content = rememberComposableLambda(1186072911, true, OrderCardContent(order, cancelled, time, statusColor, viewModel, isActive))
                                    as @Composable () -> Unit)
                    // This closes the group opened before the order fields were read.
                    composer.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
