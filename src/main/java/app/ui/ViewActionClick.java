package app.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler whose action is selected by kind.
 */
public final class ViewActionClick implements Function0 {
    public final OrderViewModel $viewModel;
    public final int kind;

    public ViewActionClick(OrderViewModel viewModel, int i) {
        this.kind = i;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$viewModel.openSection("trip");
                return Unit.INSTANCE;
            case 1:
                this.$viewModel.setExpanded(true);
                return Unit.INSTANCE;
            case 2:
                OrderViewModel viewModel = this.$viewModel;
                // Works as a toggle. An applied promo is cleared; otherwise a new code is tried,
                // but only while no code is being redeemed.
                if (viewModel.getPromoApplied()) {
                    viewModel.clearPromoMessage();
                    viewModel.setPromoApplied(false);
                } else if (!viewModel.getPromoRedeeming()) {
                    String promoCode = StringsKt.trim(viewModel._promoInput.getValue()).toString();
                    // Codes shorter than 3 characters after StringsKt.trim are rejected without
                    // a request. For example, "ab" has length 2.
                    if (promoCode.length() < 3) {
                        viewModel.setPromoError("Введите промокод");
                    } else {
                        // The launched job is kept in promoJob, replacing any earlier reference.
                        viewModel.promoJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PromoActivationCoroutineKt.activatePromo(viewModel, promoCode, continuation));
                    }
                }
                return Unit.INSTANCE;
            default:
                // Clears the promo unconditionally, unlike case 2.
                this.$viewModel.clearPromoMessage();
                this.$viewModel.setPromoApplied(false);
                return Unit.INSTANCE;
        }
    }
}
