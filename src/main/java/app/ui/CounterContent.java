package app.ui;

public final class CounterContent implements T2.e_2 {

    public final boolean loading;
    public final int amount;
    public final T2.c_2 onAmountChange;
    public final int increment;
    public final double rate;

    public CounterContent(boolean loading, int amount, T2.c_2 onAmountChange, int increment, double rate) {
        this.loading = loading;
        this.amount = amount;
        this.onAmountChange = onAmountChange;
        this.increment = increment;
        this.rate = rate;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        L.p_2 composer = (L.p_2) p1;
        // When the low two bits of p2 equal 2 and composer.C() returns true, only composer.Q()
        // runs and no button is emitted.
        if ((((Number) p2).intValue() & 3) != 2 || !composer.C()) {
            boolean loading = this.loading;
            int amount = this.amount;
            // The button is enabled only while not loading and while amount is in 1..5000. Both 0
            // and 5001 disable it.
            boolean enabled = !loading && amount > 0 && amount <= 5000;
            X.o_2 modifier = androidx.compose.foundation.layout.c_2.a(X.l_2.a, Float.NaN, 48);
            composer.V(695375104);
            boolean changed = composer.e(amount);
            T2.c_2 onAmountChange = this.onAmountChange;
            boolean invalid = changed | composer.g(onAmountChange);
            Object rememberedValue = composer.L();
            // The click action is rebuilt when amount or onAmountChange has changed, or when the
            // stored value is L.l_2.a. Otherwise the cached action is reused.
            if (invalid || rememberedValue == L.l_2.a) {
                rememberedValue = new PlaceActions(amount, 1, onAmountChange);
                composer.f0(rememberedValue);
            }
            T2.a_2 onClick = (T2.a_2) rememberedValue;
            composer.q(false);
            I.g1_2.k(onClick, modifier, enabled, null, null, null, null, null, null, T.f_2.b(-158441672, new RaiseFareButtonContent(this.rate, amount, this.increment), composer), composer, 805306416, 504);
            return G2.B_2.a;
        }
        composer.Q();
        return G2.B_2.a;
    }
}
