package app.ui;

/**
 * Holds the arguments for one address.AddressStrings.orderPanel call so that d can run it later.
 * p2 is ignored, and p1 must be an L.p_2.
 */
public final class OrderPanelContent implements T2.e_2 {

    public final String title;
    public final String subtitle;
    public final String detail;
    public final k0.e_2 icon;
    public final boolean selected;
    public final X.o_2 modifier;
    public final T2.a_2 onClick;
    public final int changed;

    public OrderPanelContent(String title, String subtitle, String detail, k0.e_2 icon, boolean selected, X.o_2 modifier, T2.a_2 onClick, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.icon = icon;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        address.AddressStrings.orderPanel(this.title, this.subtitle, this.detail, this.icon, this.selected, this.modifier, this.onClick, (L.p_2) p1, L.d_2.W(this.changed | 1));
        return G2.B_2.a;
    }
}
