/*
 * Replays the order card composable with an order, three Strings, a double, an int, ten Function0
 * callbacks and two flag words, all stored at construction, plus the Composer from invoke. Fields
 * are filled and passed in one order, so the n-th Function0 parameter of the constructor is the
 * n-th callback that OrderCard receives.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ru.allelin.core.Order;

public final class OrderCardCall implements Function2 {
    public final Order $route;
    public final String $departure;
    public final String $destination;
    public final String $price;
    /**
     * $extras is a double and $duration an int, and both are passed through without conversion.
     */
    public final double $extras;
    public final int $duration;
    public final Function0 $filter;
    public final Function0 $onFilter;
    public final Function0 $onItem;
    public final Function0 $onSearch;
    public final Function0 $onPayment;
    public final Function0 $onMoreClick;
    public final Function0 $onGroupTripEnabled;
    public final Function0 $onContact;
    public final Function0 $onSendSmsNotification;
    public final Function0 $onShare;
    public final int $$changed;
    public final int $$changed1;

    /**
     * The ten Function0 parameters in a row share one type, so a misplaced callback still
     * compiles. i2 and i3 are the two flag words, not data.
     */
    public OrderCardCall(Order order, String str, String str2, String str3, double d, int i, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, int i2, int i3) {
        this.$route = order;
        this.$departure = str;
        this.$destination = str2;
        this.$price = str3;
        this.$extras = d;
        this.$duration = i;
        this.$filter = function0;
        this.$onFilter = function02;
        this.$onItem = function03;
        this.$onSearch = function04;
        this.$onPayment = function05;
        this.$onMoreClick = function06;
        this.$onGroupTripEnabled = function07;
        this.$onContact = function08;
        this.$onSendSmsNotification = function09;
        this.$onShare = function010;
        this.$$changed = i2;
        this.$$changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first flag word gets bit 0, though both go through updateChangedFlags, and no
        // defaults mask is passed.
        ActiveOrderCard.OrderCard(this.$route, this.$departure, this.$destination, this.$price, this.$extras, this.$duration, this.$filter, this.$onFilter, this.$onItem, this.$onSearch, this.$onPayment, this.$onMoreClick, this.$onGroupTripEnabled, this.$onContact, this.$onSendSmsNotification, this.$onShare, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
    }
}
