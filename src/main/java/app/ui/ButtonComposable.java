package app.ui;

import theme.DefaultIcons;

/**
 * kind 0 restarts chipOption and any other kind restarts choiceChip; both get the same label,
 * value, selection and click arguments.
 */
public final class ButtonComposable implements T2.e_2 {
    public final int kind;
    public final int $$changed;
    public final T2.a_2 $onClick;
    public final boolean $selected;
    public final String $value;
    public final String label;

    /**
     * The last int is kind and the one before it is the changed mask.
     */
    public ButtonComposable(String str, String str2, boolean z, T2.a_2 onClick, int i, int i2) {
        this.kind = i2;
        this.label = str;
        this.$value = str2;
        this.$selected = z;
        this.$onClick = onClick;
        this.$$changed = i;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                L.p_2 composer = (L.p_2) obj;
                ((Integer) obj2).intValue();
                DefaultIcons.chipOption(this.label, this.$value, this.$selected, this.$onClick, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            default:
                L.p_2 composer2 = (L.p_2) obj;
                ((Integer) obj2).intValue();
                OrderFormKt.choiceChip(this.label, this.$value, this.$selected, this.$onClick, composer2, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
        }
    }
}
