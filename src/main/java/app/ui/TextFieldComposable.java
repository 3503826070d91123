package app.ui;

import theme.DefaultIcons;

/**
 * kind 0 restarts durationOption and any other kind restarts paymentOption.
 */
public final class TextFieldComposable implements T2.e_2 {
    public final int kind;
    public final int $$changed;
    public final boolean $enabled;
    public final String $label;
    public final T2.a_2 $onClick;
    public final X.o_2 $modifier;
    public final Object $value;

    /**
     * $value must be a Long for kind 0 and a String for any other kind; the wrong pairing fails
     * with ClassCastException on recomposition.
     */
    public TextFieldComposable(String str, Object obj, boolean z, T2.a_2 onClick, X.o_2 modifier, int i, int i2) {
        this.kind = i2;
        this.$label = str;
        this.$value = obj;
        this.$enabled = z;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                L.p_2 composer = (L.p_2) obj;
                ((Integer) obj2).intValue();
                DefaultIcons.durationOption(this.$label, (Long) this.$value, this.$enabled, this.$onClick, this.$modifier, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            default:
                L.p_2 composer2 = (L.p_2) obj;
                ((Integer) obj2).intValue();
                OrderFormKt.paymentOption(this.$label, (String) this.$value, this.$enabled, this.$onClick, this.$modifier, composer2, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
        }
    }
}
