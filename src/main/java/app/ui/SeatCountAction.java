package app.ui;

public final class SeatCountAction implements T2.a_2 {

    public final T2.c_2 onAmountChange;
    public final int amount;
    public final double rate;

    public SeatCountAction(T2.c_2 onAmountChange, int amount, double rate) {
        this.onAmountChange = onAmountChange;
        this.amount = amount;
        this.rate = rate;
    }

    @Override
    public final Object a() {
        // Rounds amount / (rate + 1) and never goes below 1. For example, amount 300 with rate 0.5
        // gives 200, and amount 1 with rate 2 gives 1.
        this.onAmountChange.invoke(Integer.valueOf(Math.max(1, (int) Math.round(this.amount / (this.rate + 1)))));
        return G2.B_2.a;
    }
}
