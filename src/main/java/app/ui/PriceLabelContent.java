package app.ui;

public final class PriceLabelContent implements T2.e_2 {

    public final int amount;

    public PriceLabelContent(int amount) {
        this.amount = amount;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        L.p_2 composer = (L.p_2) p1;
        // When the low two bits of p2 equal 2 and composer.C() returns true, only composer.Q()
        // runs and nothing is drawn.
        if ((((Number) p2).intValue() & 3) == 2 && composer.C()) {
            composer.Q();
            return G2.B_2.a;
        }
        // For example, amount 50 renders as "+50 ₽".
        I.M3_2.b("+" + this.amount + " ₽", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        return G2.B_2.a;
    }
}
