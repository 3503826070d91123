/*
 * No-argument callbacks that each make one change on the captured OrderViewModel, chosen by kind:
 * opening or closing panels, resetting dialog flags and values, switching the order type, or
 * starting a reload. Several kinds do the same thing: 4, 8, 12 and 17 set the type to order, 10
 * and 26 to sound, 15 and 22 clear the toast, 18 and 23 close the logout prompt, 20 and 24 close
 * the delete prompt, and 6 and 25 clear the receipt order. Kind 2 is the only one that launches a
 * coroutine itself.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                // Passes null as the argument; what sendSupportMessage does with it is decided
                // there.
                this.viewModel.sendSupportMessage(null);
                return Unit.INSTANCE;
            case 2:
                // Clears the ticket and the new-chat flag before launching the ticket load in
                // the view model's scope, so the load starts from cleared state.
                this.viewModel.setSupportTicket(null);
                this.viewModel.setNewChatOpen(false);
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTicketsCoroutine(this.viewModel, null));
                return Unit.INSTANCE;
            case 3:
                this.viewModel.orderCancelable.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.setOrderType("order");
                return Unit.INSTANCE;
            case 5:
                // Clears the error before loadProfile, so an error set during the load is not
                // wiped out afterwards.
                this.viewModel.setError("");
                this.viewModel.loadProfile();
                return Unit.INSTANCE;
            case 6:
                this.viewModel.receiptOrder.setValue(null);
                return Unit.INSTANCE;
            case 7:
                // Stops the payment wait first, then marks the user unverified.
                this.viewModel.cancelPaymentWait();
                this.viewModel.setVerified(false);
                return Unit.INSTANCE;
            case 8:
                this.viewModel.setOrderType("order");
                return Unit.INSTANCE;
            case 9:
                // Empties the promo code and its message, hides the flag and sets verified to true,
                // the reverse of kind 7.
                this.viewModel.promoCode.setValue("");
                this.viewModel.setPromoMessage("");
                this.viewModel.setVisibleFlag(false);
                this.viewModel.setVerified(true);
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
                this.viewModel.logoutConfirmOpen.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.viewModel.setAddressSearchOpen(false);
                return Unit.INSTANCE;
            case 20:
                this.viewModel.deleteConfirmOpen.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.viewModel.openedOrder.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.viewModel.toastMessage.setValue("");
                return Unit.INSTANCE;
            case 23:
                this.viewModel.logoutConfirmOpen.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                this.viewModel.deleteConfirmOpen.setValue(Boolean.FALSE);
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
            // Any kind above 28 opens the search; an unknown kind is not rejected.
            default:
                this.viewModel.setSearchOpen(true);
                return Unit.INSTANCE;
        }
    }
}
