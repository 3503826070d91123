/*
 * Serves three two-argument composables from one class: kind 0 draws the address section from a
 * view model and a callback, kind 1 the ticket detail for a view model and a ticket, and any other
 * kind a detail row from two strings. $content and $value are cast to the types that kind needs,
 * and each call gets the saved flags with the lowest bit set.
 */
package app.ui;

import address.AddressStrings;
import ru.allelin.core.SupportTicketDetail;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TicketDetailComposable implements Function2 {
    public final int kind;
    public final Object $content;
    public final int $$changed;
    public final Object $value;

    /**
     * Constructor takes the flags, then kind, then the two arguments in the order the composable
     * receives them.
     */
    public TicketDetailComposable(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.$content = obj;
        this.$value = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                AddressStrings.addressSection((OrderViewModel) this.$content, (Function0) this.$value, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                SupportChatKt.TicketDetailContent((OrderViewModel) this.$content, (SupportTicketDetail) this.$value, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                CommonRowsKt.DetailRow((String) this.$content, (String) this.$value, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
