package app.ui;

import app.address.AddressStrings;
import ru.allelin.core.SupportTicketDetail;

public final class TicketDetailComposable implements T2.e_2 {
    public final int kind;
    public final Object $content;
    public final int $$changed;
    public final Object $value;

    /**
     * The first int is the changed mask and the second is kind; $content and $value must match the
     * types that kind casts them to.
     */
    public TicketDetailComposable(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.$content = obj;
        this.$value = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        int i = this.kind;
        L.p_2 composer = (L.p_2) obj;
        ((Integer) obj2).intValue();
        // kind 0 draws the address section, 1 the ticket detail, and any other kind a labelled
        // value from two strings.
        switch (i) {
            case 0:
                AddressStrings.addressSection((OrderViewModel) this.$content, (T2.a_2) this.$value, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            case 1:
                SupportChatKt.TicketDetailContent((OrderViewModel) this.$content, (SupportTicketDetail) this.$value, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            default:
                GeoMath.labeledValue((String) this.$content, (String) this.$value, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
        }
    }
}
