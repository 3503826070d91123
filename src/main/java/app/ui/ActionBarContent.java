package app.ui;

/**
 * Renders one of two OrderFormKt pieces for the stored view model and modifier.
 */
public final class ActionBarContent implements T2.e_2 {

    public final OrderViewModel viewModel;
    public final X.o_2 modifier;
    public final int changed;
    public final int switching_field;

    public ActionBarContent(OrderViewModel viewModel, X.o_2 modifier, int changed, int switchingField) {
        this.switching_field = switchingField;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        // switching_field 0 selects titleBar. Every other value, not just 1, selects mapPickPanel.
        // In both branches changed gets its lowest bit set before the call.
        switch (this.switching_field) {
            case 0: {
                OrderViewModel orderViewModel = this.viewModel;
                X.o_2 modifier = this.modifier;
                int changedFlags = L.d_2.W(this.changed | 1);
                OrderFormKt.titleBar(orderViewModel, modifier, (L.p_2) p1, changedFlags);
                return G2.B_2.a;
            }
            default: {
                OrderViewModel orderViewModel = this.viewModel;
                X.o_2 modifier = this.modifier;
                int changedFlags = L.d_2.W(this.changed | 1);
                OrderFormKt.mapPickPanel(orderViewModel, modifier, (L.p_2) p1, changedFlags);
                return G2.B_2.a;
            }
        }
    }
}
