package app.ui;

import androidx.lifecycle.ViewModelKt;
import strings.StringUtils;
import core.Unit;
import coroutines.CoroutineBuilders;
import functions.Function0;

/**
 * Click handler whose action is selected by $r8$classId.
 */
public final class ViewActionClick implements Function0 {
    public final TripViewModel $this_with;
    public final int $r8$classId;

    public ViewActionClick(TripViewModel tripViewModel, int i) {
        this.$r8$classId = i;
        this.$this_with = tripViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$this_with.openSection("trip");
                return Unit.INSTANCE;
            case 1:
                this.$this_with.setExpanded(true);
                return Unit.INSTANCE;
            case 2:
                TripViewModel tripViewModel2 = this.$this_with;
                // Works as a toggle. An applied promo is cleared; otherwise a new code is tried,
                // but only while no driver is assigned.
                if (tripViewModel2.getPromoApplied()) {
                    tripViewModel2.resetPunishmentHandled();
                    tripViewModel2.setPromoApplied(false);
                } else if (!tripViewModel2.getDriverAssigned()) {
                    String promoCode = StringUtils.trim((String) tripViewModel2._promoInput.getValue()).toString();
                    // Codes shorter than 3 characters after StringUtils.trim are rejected without
                    // a request. For example, "ab" has length 2.
                    if (promoCode.length() < 3) {
                        tripViewModel2.setPromoError("Введите промокод");
                    } else {
                        // The launched job is kept in paymentJob, replacing any earlier reference.
                        tripViewModel2.paymentJob = CoroutineBuilders.launch(ViewModelKt.getViewModelScope(tripViewModel2), null, null, new PromoActivationCoroutine(tripViewModel2, promoCode, null), 3);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Clears the promo unconditionally, unlike case 2.
                TripViewModel tripViewModel3 = this.$this_with;
                tripViewModel3.resetPunishmentHandled();
                tripViewModel3.setPromoApplied(false);
                return Unit.INSTANCE;
        }
    }
}
