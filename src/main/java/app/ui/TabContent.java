/*
 * Maps an integer selector to one of many composables that each take only the view model. The
 * constructor stores the view model, changed flags and the selector. invoke switches on the
 * selector, casts p1 to a Composer and renders the matching target. Pairs and triples of
 * neighbouring selector values lead to the same call, so several values can name one screen.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Picks a screen or screen section for the view model by kind. Several neighbouring
 * values map to the same target.
 */
public final class TabContent implements Function2 {

    public final OrderViewModel viewModel;
    /**
     * Kept as passed in. invoke never writes it back, so the lowest bit it adds stays local to
     * each call.
     */
    public final int changed;
    /**
     * Read only by invoke's switch. Values 0 to 25 have their own cases, and any other int falls
     * through to default.
     */
    public final int kind;

    /**
     * Argument order is view model, changed, kind, while the fields list kind last. Both ints
     * share a type, so a swap still compiles.
     */
    public TabContent(OrderViewModel viewModel, int changed, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every case passes the same arguments: p1 as a Composer, and changed with its lowest bit
        // set. p2 is never read. A new screen needs its own case placed before default.
        switch (this.kind) {
            // Kind 0 is the only value that reaches the section body. For example, changed 0 is
            // sent as updateChangedFlags(1).
            case 0: {
                address.AddressStrings.sectionBody(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 1 and 2 both render the chat header. The two cases are identical, so either
            // value can be used.
            case 1: {
                chat.ChatAssets.chatHeader(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                chat.ChatAssets.chatHeader(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 3 and 4 render the chat footer in the same way.
            case 3: {
                chat.ChatAssets.chatFooter(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                chat.ChatAssets.chatFooter(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 5, 6 and 7 cover three different support chat views, one value each.
            case 5: {
                SupportChatKt.SupportChatScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                SupportChatKt.TicketListContent(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                SupportChatKt.OrderSelectionContent(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 8, 9 and 10 all call showOrderScreen with identical arguments, so the three
            // values render alike.
            case 8: {
                ActiveOrderScreen.showOrderScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                ActiveOrderScreen.showOrderScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                ActiveOrderScreen.showOrderScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 11 and 12 share the OrderScreen call.
            case 11: {
                ActiveOrderScreen.OrderScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                ActiveOrderScreen.OrderScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 13 and 14 both draw the order status bar.
            case 13: {
                ActiveOrderScreen.OrderStatusBar(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                ActiveOrderScreen.OrderStatusBar(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 15 to 19 each map to a distinct screen: profile, sound settings, trips,
            // settings and notification settings.
            case 15: {
                ActiveOrderScreen.ProfileScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                ActiveOrderScreen.soundSettings(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                ActiveOrderScreen.tripsScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                ActiveOrderScreen.SettingsScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                ActiveOrderScreen.NotificationSettingsScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 20 and 21 both open the addresses screen.
            case 20: {
                ActiveOrderScreen.addressesScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                ActiveOrderScreen.addressesScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 22 and 23 both open the address edit screen.
            case 22: {
                ActiveOrderScreen.AddressEditScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 23: {
                ActiveOrderScreen.AddressEditScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kinds 24 and 25 share the EmptyOrFilledOrders call.
            case 24: {
                ActiveOrderScreen.EmptyOrFilledOrders(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                ActiveOrderScreen.EmptyOrFilledOrders(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Reached for 26 and above and for negative kinds, so kind 26 or -1 both show the
            // address search screen. Adding a case for 26 would take that value away from this
            // branch.
            default: {
                ActiveOrderScreen.AddressSearchScreen(this.viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
