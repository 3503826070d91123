package app.ui;

/**
 * One class serves many no-argument callbacks, and kind picks the action. Several kinds are
 * identical: 4, 8, 12 and 17 all set type "order"; 10 and 26 set "sound"; 15 and 22, 18 and 23, 20
 * and 24, and 6 and 25 also match. A given kind always means the same action, so renumbering a
 * case changes what the code that creates it does. Any kind above 28 opens search.
 */
public final class ViewModelActions implements T2.a_2 {
    public final int kind;
    public final OrderViewModel viewModel;

    public ViewModelActions(OrderViewModel orderViewModel, int i) {
        this.kind = i;
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.viewModel.setMapLoading(true);
                return G2.B_2.a;
            case 1:
                this.viewModel.sendSupportMessage(null);
                return G2.B_2.a;
            case 2:
                // Clears the ticket and the map-loading flag before launching the ticket load in
                // the view model's scope, so the load starts from cleared state.
                OrderViewModel orderViewModel = this.viewModel;
                orderViewModel.setSupportTicket(null);
                orderViewModel.setMapLoading(false);
                e3.w_2.r(androidx.lifecycle.L_2.g(orderViewModel), null, null, new LoadTicketsCoroutine(orderViewModel, null), 3);
                return G2.B_2.a;
            case 3:
                OrderViewModel orderViewModel2 = this.viewModel;
                Boolean bool = Boolean.FALSE;
                orderViewModel2.orderCancelable.setValue(bool);
                return G2.B_2.a;
            case 4:
                this.viewModel.setOrderType("order");
                return G2.B_2.a;
            case 5:
                // The error is cleared before the profile reload, so an old message is not shown
                // next to fresh data.
                OrderViewModel orderViewModel3 = this.viewModel;
                orderViewModel3.setError("");
                orderViewModel3.loadProfile();
                return G2.B_2.a;
            case 6:
                this.viewModel.driverPhoneUrl.setValue(null);
                return G2.B_2.a;
            case 7:
                // The payment wait is cancelled first and then verification is reset to false.
                OrderViewModel orderViewModel4 = this.viewModel;
                orderViewModel4.cancelPaymentWait();
                orderViewModel4.setVerified(false);
                return G2.B_2.a;
            case 8:
                this.viewModel.setOrderType("order");
                return G2.B_2.a;
            case 9:
                // Empties brand and budget, hides the flag and sets verified to true, the reverse
                // of kind 7.
                OrderViewModel orderViewModel5 = this.viewModel;
                orderViewModel5.vehicleBrand.setValue("");
                orderViewModel5.setBudget("");
                orderViewModel5.setVisibleFlag(false);
                orderViewModel5.setVerified(true);
                return G2.B_2.a;
            case 10:
                this.viewModel.setOrderType("sound");
                return G2.B_2.a;
            case 11:
                this.viewModel.setSupportAnswer(null);
                return G2.B_2.a;
            case 12:
                this.viewModel.setOrderType("order");
                return G2.B_2.a;
            case 13:
                this.viewModel.pendingOrder.setValue(null);
                return G2.B_2.a;
            case 14:
                this.viewModel.setOrderType("settings");
                return G2.B_2.a;
            case 15:
                this.viewModel.toastMessage.setValue("");
                return G2.B_2.a;
            case 16:
                this.viewModel.setSaveCard(true);
                return G2.B_2.a;
            case 17:
                this.viewModel.setOrderType("order");
                return G2.B_2.a;
            case 18:
                OrderViewModel orderViewModel6 = this.viewModel;
                Boolean bool2 = Boolean.FALSE;
                orderViewModel6.loadingPayment.setValue(bool2);
                return G2.B_2.a;
            case 19:
                this.viewModel.setSaveCard(false);
                return G2.B_2.a;
            case 20:
                OrderViewModel orderViewModel7 = this.viewModel;
                Boolean bool3 = Boolean.FALSE;
                orderViewModel7.hasPayment.setValue(bool3);
                return G2.B_2.a;
            case 21:
                this.viewModel.pendingTariff.setValue(null);
                return G2.B_2.a;
            case 22:
                this.viewModel.toastMessage.setValue("");
                return G2.B_2.a;
            case 23:
                OrderViewModel orderViewModel8 = this.viewModel;
                Boolean bool4 = Boolean.FALSE;
                orderViewModel8.loadingPayment.setValue(bool4);
                return G2.B_2.a;
            case 24:
                OrderViewModel orderViewModel9 = this.viewModel;
                Boolean bool5 = Boolean.FALSE;
                orderViewModel9.hasPayment.setValue(bool5);
                return G2.B_2.a;
            case 25:
                this.viewModel.driverPhoneUrl.setValue(null);
                return G2.B_2.a;
            case 26:
                this.viewModel.setOrderType("sound");
                return G2.B_2.a;
            case 27:
                this.viewModel.setOrderType("ringtones");
                return G2.B_2.a;
            case 28:
                this.viewModel.search("");
                return G2.B_2.a;
            // The fallback for every kind not listed, including any kind above 28.
            default:
                this.viewModel.setSearchOpen(true);
                return G2.B_2.a;
        }
    }
}
