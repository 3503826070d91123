package app.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One class serves many no-argument callbacks, and kind picks the action. Several kinds are
 * identical: 4, 8, 12 and 17 all set type "order"; 10 and 26 set "sound"; 15 and 22, 18 and 23, 20
 * and 24, and 6 and 25 also match. A given kind always means the same action, so renumbering a
 * case changes what the code that creates it does. Any kind above 28 opens search.
 */
public final class ViewModelActions implements Function0 {
    public final int kind;
    public final OrderViewModel viewModel;

    public ViewModelActions(OrderViewModel orderViewModel, int i) {
        this.kind = i;
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.setNewChatOpen(true);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.sendSupportMessage(null);
                return Unit.INSTANCE;
            case 2:
                // Clears the ticket and the map-loading flag before launching the ticket load in
                // the view model's scope, so the load starts from cleared state.
                OrderViewModel orderViewModel = this.viewModel;
                orderViewModel.setSupportTicket(null);
                orderViewModel.setNewChatOpen(false);
                BuildersKt.launch(ViewModelKt.getViewModelScope(orderViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTicketsCoroutine(orderViewModel, null));
                return Unit.INSTANCE;
            case 3:
                OrderViewModel orderViewModel2 = this.viewModel;
                Boolean bool = Boolean.FALSE;
                orderViewModel2.orderCancelable.setValue(bool);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.setOrderType("order");
                return Unit.INSTANCE;
            case 5:
                // The error is cleared before the profile reload, so an old message is not shown
                // next to fresh data.
                OrderViewModel orderViewModel3 = this.viewModel;
                orderViewModel3.setError("");
                orderViewModel3.loadProfile();
                return Unit.INSTANCE;
            case 6:
                this.viewModel.receiptOrder.setValue(null);
                return Unit.INSTANCE;
            case 7:
                // The payment wait is cancelled first and then verification is reset to false.
                OrderViewModel orderViewModel4 = this.viewModel;
                orderViewModel4.cancelPaymentWait();
                orderViewModel4.setVerified(false);
                return Unit.INSTANCE;
            case 8:
                this.viewModel.setOrderType("order");
                return Unit.INSTANCE;
            case 9:
                // Empties the promo code and its message, hides the flag and sets verified to true,
                // the reverse of kind 7.
                OrderViewModel orderViewModel5 = this.viewModel;
                orderViewModel5.promoCode.setValue("");
                orderViewModel5.setPromoMessage("");
                orderViewModel5.setVisibleFlag(false);
                orderViewModel5.setVerified(true);
                return Unit.INSTANCE;
            case 10:
                this.viewModel.setOrderType("sound");
                return Unit.INSTANCE;
            case 11:
                this.viewModel.setSupportAnswer(null);
                return Unit.INSTANCE;
            case 12:
                this.viewModel.setOrderType("order");
                return Unit.INSTANCE;
            case 13:
                this.viewModel.pendingOrder.setValue(null);
                return Unit.INSTANCE;
            case 14:
                this.viewModel.setOrderType("settings");
                return Unit.INSTANCE;
            case 15:
                this.viewModel.toastMessage.setValue("");
                return Unit.INSTANCE;
            case 16:
                this.viewModel.setAddressSearchOpen(true);
                return Unit.INSTANCE;
            case 17:
                this.viewModel.setOrderType("order");
                return Unit.INSTANCE;
            case 18:
                OrderViewModel orderViewModel6 = this.viewModel;
                Boolean bool2 = Boolean.FALSE;
                orderViewModel6.logoutConfirmOpen.setValue(bool2);
                return Unit.INSTANCE;
            case 19:
                this.viewModel.setAddressSearchOpen(false);
                return Unit.INSTANCE;
            case 20:
                OrderViewModel orderViewModel7 = this.viewModel;
                Boolean bool3 = Boolean.FALSE;
                orderViewModel7.deleteConfirmOpen.setValue(bool3);
                return Unit.INSTANCE;
            case 21:
                this.viewModel.openedOrder.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.viewModel.toastMessage.setValue("");
                return Unit.INSTANCE;
            case 23:
                OrderViewModel orderViewModel8 = this.viewModel;
                Boolean bool4 = Boolean.FALSE;
                orderViewModel8.logoutConfirmOpen.setValue(bool4);
                return Unit.INSTANCE;
            case 24:
                OrderViewModel orderViewModel9 = this.viewModel;
                Boolean bool5 = Boolean.FALSE;
                orderViewModel9.deleteConfirmOpen.setValue(bool5);
                return Unit.INSTANCE;
            case 25:
                this.viewModel.receiptOrder.setValue(null);
                return Unit.INSTANCE;
            case 26:
                this.viewModel.setOrderType("sound");
                return Unit.INSTANCE;
            case 27:
                this.viewModel.setOrderType("ringtones");
                return Unit.INSTANCE;
            case 28:
                this.viewModel.search("");
                return Unit.INSTANCE;
            // The fallback for every kind not listed, including any kind above 28.
            default:
                this.viewModel.setSearchOpen(true);
                return Unit.INSTANCE;
        }
    }
}
