package app.ui;

import theme.DefaultIcons;

/**
 * Restart lambda that calls actionButton again with the captured arguments. The incoming int is
 * unboxed but not used, and the changed mask is passed with its lowest bit set.
 */
public final class ActionButtonComposable implements T2.e_2 {
    public final String $label;
    public final T2.a_2 $onClick;
    public final X.o_2 $modifier;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;

    public ActionButtonComposable(String str, T2.a_2 onClick, X.o_2 modifier, boolean z, int i, int i2) {
        this.$label = str;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        L.p_2 composer = (L.p_2) obj;
        ((Integer) obj2).intValue();
        DefaultIcons.actionButton(this.$label, this.$onClick, this.$modifier, this.$enabled, composer, L.d_2.W(this.$$changed | 1), this.$$default);
        return G2.B_2.a;
    }
}
