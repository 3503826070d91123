/*
 * When invoked, reports a seat count derived from amount and rate to onAmountChange.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SeatCountAction implements Function0 {

    public final Function1 onAmountChange;
    public final int amount;
    public final double rate;

    public SeatCountAction(Function1 onAmountChange, int amount, double rate) {
        this.onAmountChange = onAmountChange;
        this.amount = amount;
        this.rate = rate;
    }

    @Override
    public final Object invoke() {
        // Divides by rate + 1 and rounds, with a floor of 1. Amount 1100 with rate 0.1 gives 1000,
        // and amount 0 gives 1.
        this.onAmountChange.invoke(Integer.valueOf(Math.max(1, (int) Math.round(this.amount / (this.rate + 1)))));
        return Unit.INSTANCE;
    }
}
