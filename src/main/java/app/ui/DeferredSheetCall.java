package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import vectors.FilledIcons;
import app.settings.AlertPrefs;
import java.time.LocalDate;
import java.util.ArrayList;
import ru.allelin.core.Order;
import ru.allelin.core.SavedAddress;
import app.util.AppUtilsKt;
import app.order.OrderDetailsKt;
import app.compose.ComposeDecoder;

/**
 * One class for nine deferred calls, chosen by kind. The three Object fields change meaning
 * per case, and each case casts them to the types its target expects. A constructor must be paired
 * with a matching id, or the cast throws ClassCastException when the call runs.
 */
public final class DeferredSheetCall implements Function2 {
    public final Object second;
    public final int $$changed;
    public final Object first;
    public final Object third;
    public final int kind;

    /**
     * first takes the view model. second and third follow argument order.
     */
    public DeferredSheetCall(OrderViewModel viewModel, Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.first = viewModel;
        this.second = obj;
        this.third = obj2;
        this.$$changed = i;
    }

    /**
     * Note the crossing: the Function0 goes to third and the Lazy to second.
     */
    public DeferredSheetCall(Object obj, Function0 function0, Lazy lazy, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.third = function0;
        this.second = lazy;
        this.$$changed = i;
    }

    /**
     * The String always lands in second; first and third take the other two.
     */
    public DeferredSheetCall(String str, Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.second = str;
        this.first = obj;
        this.third = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // Cases use either intValue or getClass on the Integer. Both only fail on null,
                // and the value itself is never used.
                num.intValue();
                int iW = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AlertPrefs.ActionRow((OrderViewModel) this.first, (String) this.second, (Function0) this.third, composer, iW);
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                int iW2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function1 function1 = (Function1) this.first;
                Modifier modifier2 = (Modifier) this.third;
                ComposeDecoder.birthDateField((String) this.second, function1, modifier2, composer, iW2);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                int iW3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ComposeDecoder.datePicker((LocalDate) this.first, (Function0) this.third, (Function1) this.second, composer, iW3);
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                int iW4 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // second holds the Order here and third the Context.
                OrderDetailsKt.ActiveOrderActions((OrderViewModel) this.first, (Order) this.second, (Context) this.third, composer, iW4);
                return Unit.INSTANCE;
            case 4:
                num.getClass();
                int iW5 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str = (String) this.first;
                Modifier modifier22 = (Modifier) this.third;
                AccountScreensKt.ProfileAvatar((String) this.second, str, modifier22, composer, iW5);
                return Unit.INSTANCE;
            case 5:
                num.getClass();
                int iW6 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ArrayList list = (ArrayList) this.first;
                String str2 = (String) this.third;
                AccountScreensKt.RouteStops((String) this.second, list, str2, composer, iW6);
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                int iW7 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // third and second are both Function0 here, so swapping them swaps the two
                // callbacks without any error.
                OrderListItems.savedAddressRow((SavedAddress) this.first, (Function0) this.third, (Function0) this.second, composer, iW7);
                return Unit.INSTANCE;
            case 7:
                num.getClass();
                int iW8 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function2 function2 = (Function2) this.first;
                Function0 function0 = (Function0) this.third;
                FilledIcons.TitledAction((String) this.second, function2, function0, composer, iW8);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int iW9 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppUtilsKt.LinkRow((String) this.second, (String) this.first, (Function0) this.third, composer, iW9);
                return Unit.INSTANCE;
        }
    }
}
