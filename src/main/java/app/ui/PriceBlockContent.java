package app.ui;

/**
 * Carries the full argument list of OrderFormKt.orderScreen, including both height bounds and both
 * callbacks, so that d can repeat the call.
 */
public final class PriceBlockContent implements T2.e_2 {

    public final OrderViewModel viewModel;
    public final boolean expanded;
    public final T2.c_2 onExpandedChange;
    public final X.o_2 modifier;
    public final float minHeight;
    public final float maxHeight;
    public final T2.c_2 onHeightChange;
    public final int changed;
    public final int switching_field;

    public PriceBlockContent(OrderViewModel viewModel, boolean expanded, T2.c_2 onExpandedChange, X.o_2 modifier, float minHeight, float maxHeight, T2.c_2 onHeightChange, int changed, int switchingField) {
        this.switching_field = switchingField;
        this.viewModel = viewModel;
        this.expanded = expanded;
        this.onExpandedChange = onExpandedChange;
        this.modifier = modifier;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.onHeightChange = onHeightChange;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        // Case 0, case 1 and default are identical, so switching_field does not change the output.
        // Any edit to one branch must be copied to the other two to keep them in step.
        switch (this.switching_field) {
            case 0: {
                OrderViewModel orderViewModel = this.viewModel;
                boolean expanded = this.expanded;
                T2.c_2 onExpandedChange = this.onExpandedChange;
                X.o_2 modifier = this.modifier;
                float minHeight = this.minHeight;
                float maxHeight = this.maxHeight;
                T2.c_2 onHeightChange = this.onHeightChange;
                // minHeight and maxHeight are forwarded as given. Nothing here checks that
                // minHeight is not above maxHeight.
                OrderFormKt.orderScreen(orderViewModel, expanded, onExpandedChange, modifier, minHeight, maxHeight, onHeightChange, (L.p_2) p1, L.d_2.W(this.changed | 1));
                return G2.B_2.a;
            }
            case 1: {
                OrderViewModel orderViewModel = this.viewModel;
                boolean expanded = this.expanded;
                T2.c_2 onExpandedChange = this.onExpandedChange;
                X.o_2 modifier = this.modifier;
                float minHeight = this.minHeight;
                float maxHeight = this.maxHeight;
                T2.c_2 onHeightChange = this.onHeightChange;
                OrderFormKt.orderScreen(orderViewModel, expanded, onExpandedChange, modifier, minHeight, maxHeight, onHeightChange, (L.p_2) p1, L.d_2.W(this.changed | 1));
                return G2.B_2.a;
            }
            default: {
                OrderViewModel orderViewModel = this.viewModel;
                boolean expanded = this.expanded;
                T2.c_2 onExpandedChange = this.onExpandedChange;
                X.o_2 modifier = this.modifier;
                float minHeight = this.minHeight;
                float maxHeight = this.maxHeight;
                T2.c_2 onHeightChange = this.onHeightChange;
                OrderFormKt.orderScreen(orderViewModel, expanded, onExpandedChange, modifier, minHeight, maxHeight, onHeightChange, (L.p_2) p1, L.d_2.W(this.changed | 1));
                return G2.B_2.a;
            }
        }
    }
}
