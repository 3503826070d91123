package app.ui;

/**
 * Picks a screen or screen section for the view model by switching_field. Several neighbouring
 * values map to the same target.
 */
public final class TabContent implements T2.e_2 {

    public final OrderViewModel viewModel;
    public final int changed;
    public final int switching_field;

    public TabContent(OrderViewModel viewModel, int changed, int switchingField) {
        this.switching_field = switchingField;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        // Every case passes the same arguments: p1 as an L.p_2, and changed with its lowest bit
        // set. p2 is never read. A new screen needs its own case placed before default.
        switch (this.switching_field) {
            case 0: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                address.AddressStrings.sectionBody(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 1 and 2 both render chatHeader, so either value gives the same result.
            case 1: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                chat.ChatAssets.chatHeader(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 2: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                chat.ChatAssets.chatHeader(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 3 and 4 both render chatFooter.
            case 3: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                chat.ChatAssets.chatFooter(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 4: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                chat.ChatAssets.chatFooter(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 5 to 7 are the support chat pieces: the chat screen, the ticket list and the
            // order selection.
            case 5: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                SupportChatKt.SupportChatScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 6: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                SupportChatKt.TicketListContent(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 7: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                SupportChatKt.OrderSelectionContent(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 8, 9 and 10 all render showOrderScreen.
            case 8: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.showOrderScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 9: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.showOrderScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 10: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.showOrderScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 11 and 12 both render OrderScreen, which is a separate call from
            // showOrderScreen above.
            case 11: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.OrderScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 12: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.OrderScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 13 and 14 both render OrderStatusBar.
            case 13: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.OrderStatusBar(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 14: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.OrderStatusBar(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 15: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.ProfileScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 16: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.soundSettings(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 17: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.tripsScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 18: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.SettingsScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 19: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.NotificationSettingsScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 20 and 21 both render addressesScreen, and cases 22 and 23 below both render
            // AddressEditScreen.
            case 20: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.addressesScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 21: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.addressesScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 22: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.AddressEditScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 23: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.AddressEditScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Cases 24 and 25 both render EmptyOrFilledOrders.
            case 24: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.EmptyOrFilledOrders(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 25: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.EmptyOrFilledOrders(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Any value above 25, and any negative value, falls through to AddressSearchScreen.
            default: {
                OrderViewModel orderViewModel = this.viewModel;
                int changed = this.changed;
                ActiveOrderScreen.AddressSearchScreen(orderViewModel, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
        }
    }
}
