package app.ui;

/**
 * Renders text through one of five composables, picked by switching_field.
 */
public final class MessageContent implements T2.e_2 {

    public final int switching_field;
    public final String text;
    public final int changed;

    public MessageContent(String text, int changed, int switchingField) {
        this.switching_field = switchingField;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        // 0 is message text, 1 is DefaultIcons.icon, 2 is banner and 3 is section header. Any
        // other value falls to AppUtilsKt.label. Every branch forwards changed with its lowest bit
        // set.
        switch (this.switching_field) {
            case 0: {
                String text = this.text;
                int changed = this.changed;
                address.AddressStrings.messageText(text, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 1: {
                String text = this.text;
                int changed = this.changed;
                theme.DefaultIcons.icon(text, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 2: {
                String text = this.text;
                int changed = this.changed;
                util.OrderViews.banner(text, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            case 3: {
                String text = this.text;
                int changed = this.changed;
                ActiveOrderScreen.sectionHeader(text, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
            default: {
                String text = this.text;
                int changed = this.changed;
                utils.AppUtilsKt.label(text, (L.p_2) p1, L.d_2.W(changed | 1));
                return G2.B_2.a;
            }
        }
    }
}
