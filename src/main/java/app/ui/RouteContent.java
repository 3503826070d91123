package app.ui;

import ru.allelin.core.Order;

/**
 * One class serves four row composables. switching_field decides how primary, secondary and
 * callback are cast.
 */
public final class RouteContent implements T2.e_2 {

    public final Object primary;
    public final boolean checked;
    public final Object secondary;
    public final G2.e_2 callback;
    public final int changed;
    public final int switching_field;

    public RouteContent(Object primary, boolean checked, Object secondary, T2.a_2 callback, int changed, int switchingField) {
        this.switching_field = switchingField;
        this.primary = primary;
        this.checked = checked;
        this.secondary = secondary;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Fixes switching_field to 2, the settings switch row. Unlike the other constructor, secondary
     * comes before checked here.
     */
    public RouteContent(String primary, String secondary, boolean checked, T2.c_2 callback, int changed) {
        this.switching_field = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.checked = checked;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        // Each case casts the shared fields to the types its target expects. An instance built
        // with the wrong types for its switching_field throws ClassCastException here.
        switch (this.switching_field) {
            case 0: {
                String title = (String) this.primary;
                boolean checked = this.checked;
                X.o_2 modifier = (X.o_2) this.secondary;
                T2.a_2 onClick = (T2.a_2) this.callback;
                int changed = this.changed;
                address.AddressStrings.button(title, checked, modifier, onClick, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 1: {
                Order order = (Order) this.primary;
                boolean checked = this.checked;
                T2.c_2 onSelect = (T2.c_2) this.secondary;
                T2.a_2 onClick = (T2.a_2) this.callback;
                int changed = this.changed;
                util.OrderViews.orderItem(order, checked, onSelect, onClick, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            // Only this case reads secondary as a String subtitle and callback as a T2.c_2.
            case 2: {
                String title = (String) this.primary;
                String subtitle = (String) this.secondary;
                boolean checked = this.checked;
                T2.c_2 onCheckedChange = (T2.c_2) this.callback;
                int changed = this.changed;
                ActiveOrderScreen.SettingsSwitchRow(title, subtitle, checked, onCheckedChange, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            default: {
                String title = (String) this.primary;
                boolean checked = this.checked;
                T2.c_2 onSelect = (T2.c_2) this.secondary;
                T2.a_2 onClick = (T2.a_2) this.callback;
                int changed = this.changed;
                utils.AppUtilsKt.actionRow(title, checked, onSelect, onClick, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
        }
    }
}
