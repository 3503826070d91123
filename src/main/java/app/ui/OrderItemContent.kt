package app.ui

import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import domain.Formatters
import ru.allelin.core.Order
import ru.allelin.core.SavedAddress
import theme.Palette

/** Lazy list item content: variant 0 renders saved addresses, any other variant renders order cards. */
class OrderItemContent(
    val items: List<*>,
    val viewModel: OrderViewModel,
    val variant: Int
) : kotlin.jvm.internal.Lambda<Any?>(4), T2.g_2<Any?, Any?, Any?, Any?, Any?> {

    override fun i(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val unit = G2.B_2.a
        val empty = L.l_2.a
        val sameIndex = 16
        val sameScope = 2
        when (variant) {
            0 -> {
                val itemScope = o as t.c_2
                val index = (o1 as Number).toInt()
                val composer = o2 as L.p_2
                val changed = (o3 as Number).toInt()
                // If changed has neither bit of 6 set, the scope state is derived here: 4 when
                // composer.g(itemScope) is true, else 2.
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else sameScope) or changed
                } else {
                    changed
                }
                // The index bits in 0x30 are handled the same way: 32 when composer.e(index) is
                // true, else 16.
                val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else sameIndex) else dirty
                // The mask 0x93 keeps bits 1, 2, 16 and 128. Example: changed = 128 with both
                // checks false gives 128 or 2 or 16 = 146, so the item may be skipped. changed = 0
                // with composer.g true gives 4 or 16 = 20, so it is rebuilt.
                if ((dirtyWithIndex and 0x93) == 146 && composer.C()) {
                    composer.Q()
                } else {
                    // index must lie within items, and that element must be a SavedAddress.
                    val address = items[index] as SavedAddress
                    composer.V(1860944408)
                    composer.V(-1741085287)
                    // Divider between saved addresses
                    if (index > 0) {
                        val dividerColor = AppColors.outline
                        I.g1_2.f(androidx.compose.foundation.layout.b_2.m(X.l_2.a, 60f, 0.0f, 0.0f, 0.0f, 14), 0.0f,
                                dividerColor, composer, 6, 2)
                    }
                    composer.q(false)
                    composer.V(-1741074493)
                    val addressChanged = composer.i(address)
                    val selectChanged = addressChanged or composer.i(viewModel)
                    var cachedSelect = composer.L()
                    if (selectChanged || cachedSelect === empty) {
                        // The arguments here are (address, viewModel). The secondary action below
                        // passes them in the reverse order.
                        cachedSelect = SavedAddressAction(address, viewModel)
                        composer.f0(cachedSelect)
                    }
                    val onSelect = cachedSelect as T2.a_2<G2.B_2>
                    val secondaryChanged = B.j_2.u(composer, false, -1741065842, viewModel) or composer.i(address)
                    var cachedSecondary = composer.L()
                    if (secondaryChanged || cachedSecondary === empty) {
                        cachedSecondary = SavedAddressAction(viewModel, address)
                        composer.f0(cachedSecondary)
                    }
                    val onSecondaryAction = cachedSecondary as T2.a_2<G2.B_2>
                    composer.q(false)
                    OrderListItems.savedAddressRow(address, onSelect, onSecondaryAction, composer, 0)
                    composer.q(false)
                }
                return unit
            }
            else -> {
                val itemScope = o as t.c_2
                val index = (o1 as Number).toInt()
                val composer = o2 as L.p_2
                val changed = (o3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else sameScope) or changed
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else sameIndex) else dirty
                if ((dirtyWithIndex and 0x93) == 146 && composer.C()) {
                    composer.Q()
                } else {
                    // The skip rule is the same as in the saved-address branch. Here every element
                    // must be an Order.
                    val order = items[index] as Order
                    composer.V(-20006702)
                    val cancelled = order.status == "CANCELLED"
                    val activeStatuses = OrderListItems.activeStatuses
                    val status = order.status
                    val isActive = activeStatuses.contains(status)
                    val time = Formatters.orderTime(order)
                    // CANCELLED gets mutedText, COMPLETED gets success, and every other status
                    // gets primary.
                    val statusColor = if (cancelled) AppColors.mutedText else if (status == "COMPLETED") Palette.success else Palette.primary
                    val cardShape = x.e_2.b(20)
                    val cardColor = AppColors.cardBackground
                    val fillMaxWidth: X.o_2 = androidx.compose.foundation.layout.c_2.a
                    // Item appearance, placement and disappearance animations
                    val fadeInSpec = m.e_2.p(0.0f, 400.0f, null, 5)
                    val defaultThreshold = m.x0.a
                    val offsetThreshold = V2.a_2.c(1, 1)
                    val placementSpec = m.e_2.p(0.0f, 400.0f, Q0.h_2(offsetThreshold), 1)
                    val fadeOutSpec = m.e_2.p(0.0f, 400.0f, null, 5)
                    val animatedModifier = fillMaxWidth.f(LazyLayoutAnimateItemElement(fadeInSpec, placementSpec, fadeOutSpec))
                    composer.V(-1524651625)
                    // The handler is rebuilt when either viewModel or the order instance changes,
                    // so a card does not keep a handler built for a previous order.
                    val clickChanged = composer.i(viewModel) or composer.i(order)
                    var cachedClick = composer.L()
                    if (clickChanged || cachedClick === empty) {
                        cachedClick = OrderClickAction(viewModel, order, 0)
                        composer.f0(cachedClick)
                    }
                    val onClick = cachedClick as T2.a_2<G2.B_2>
                    composer.q(false)
                    I.E3_2.a(androidx.compose.foundation.a_2.e(animatedModifier, false, null, onClick, 7), cardShape, cardColor, 0L, 0.0f,
                            0.0f, null, T.f_2.b(1186072911, OrderCardContent(order, cancelled, time, statusColor, viewModel, isActive), composer),
                            composer, 12582912, 120)
                    composer.q(false)
                }
                return unit
            }
        }
    }
}
