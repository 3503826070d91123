package app.ui;

/**
 * Replays address.AddressStrings.toggle with the stored flags and onClick. p1 must be an L.p_2,
 * and p2 is unused.
 */
public final class ToggleContent implements T2.e_2 {

    public final boolean selected;
    public final boolean enabled;
    public final boolean expanded;
    public final T2.a_2 onClick;
    public final int changed;

    public ToggleContent(boolean selected, boolean enabled, boolean expanded, T2.a_2 onClick, int changed) {
        this.selected = selected;
        this.enabled = enabled;
        this.expanded = expanded;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        address.AddressStrings.toggle(this.selected, this.enabled, this.expanded, this.onClick, (L.p_2) p1, L.d_2.W(this.changed | 1));
        return G2.B_2.a;
    }
}
