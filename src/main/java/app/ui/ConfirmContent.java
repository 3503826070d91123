package app.ui;

/**
 * Holds a deferred OrderFormKt.selectionRow call with its nested content.
 */
public final class ConfirmContent implements T2.e_2 {

    public final String title;
    public final String subtitle;
    public final T2.a_2 onClick;
    public final X.o_2 modifier;
    public final T2.e_2 content;
    public final int changed;
    public final int defaults;

    public ConfirmContent(String title, String subtitle, T2.a_2 onClick, X.o_2 modifier, T2.e_2 content, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        // changed is forwarded with its lowest bit set, but defaults goes through exactly as
        // given, so the two must not be swapped.
        OrderFormKt.selectionRow(this.title, this.subtitle, this.onClick, this.modifier, this.content, (L.p_2) p1, L.d_2.W(this.changed | 1), this.defaults);
        return G2.B_2.a;
    }
}
