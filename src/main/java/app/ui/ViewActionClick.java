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
    public final OrderViewModel $this_with;
    public final int kind;

    public ViewActionClick(OrderViewModel tripViewModel, int i) {
        this.kind = i;
        this.$this_with = tripViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$this_with.openSection("trip");
                return Unit.INSTANCE;
            case 1:
                this.$this_with.setExpanded(true);
                return Unit.INSTANCE;
            case 2:
                OrderViewModel tripViewModel2 = this.$this_with;
                // Works as a toggle. An applied promo is cleared; otherwise a new code is tried,
                // but only while no code is being redeemed.
                if (tripViewModel2.getPromoApplied()) {
                    tripViewModel2.clearPromoMessage();
                    tripViewModel2.setPromoApplied(false);
                } else if (!tripViewModel2.getPromoRedeeming()) {
                    String promoCode = StringsKt.trim(tripViewModel2._promoInput.getValue()).toString();
                    // Codes shorter than 3 characters after StringsKt.trim are rejected without
                    // a request. For example, "ab" has length 2.
                    if (promoCode.length() < 3) {
                        tripViewModel2.setPromoError("Введите промокод");
                    } else {
                        // The launched job is kept in promoJob, replacing any earlier reference.
                        tripViewModel2.promoJob = BuildersKt.launch(ViewModelKt.getViewModelScope(tripViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PromoActivationCoroutineKt.activatePromo(tripViewModel2, promoCode, continuation));
                    }
                }
                return Unit.INSTANCE;
            default:
                // Clears the promo unconditionally, unlike case 2.
                OrderViewModel tripViewModel3 = this.$this_with;
                tripViewModel3.clearPromoMessage();
                tripViewModel3.setPromoApplied(false);
                return Unit.INSTANCE;
        }
    }
}
