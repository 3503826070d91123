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
 * One class for nine deferred calls, chosen by $r8$classId. The three Object fields change meaning
 * per case, and each case casts them to the types its target expects. A constructor must be paired
 * with a matching id, or the cast throws ClassCastException when the call runs.
 */
public final class DeferredSheetCall implements Function2 {
    public final Object $alertLabel;
    public final int $$changed;
    public final Object this$0;
    public final Object $confirm;
    public final int $r8$classId;

    /**
     * this$0 takes the view model. $alertLabel and $confirm follow argument order.
     */
    public DeferredSheetCall(OrderViewModel tripViewModel, Object obj, Object obj2, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = tripViewModel;
        this.$alertLabel = obj;
        this.$confirm = obj2;
        this.$$changed = i;
    }

    /**
     * Note the crossing: the Function0 goes to $confirm and the Lazy to $alertLabel.
     */
    public DeferredSheetCall(Object obj, Function0 function0, Lazy lazy, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = obj;
        this.$confirm = function0;
        this.$alertLabel = lazy;
        this.$$changed = i;
    }

    /**
     * The String always lands in $alertLabel; this$0 and $confirm take the other two.
     */
    public DeferredSheetCall(String str, Object obj, Object obj2, int i, int i2) {
        this.$r8$classId = i2;
        this.$alertLabel = str;
        this.this$0 = obj;
        this.$confirm = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (this.$r8$classId) {
            case 0:
                // Cases use either intValue or getClass on the Integer. Both only fail on null,
                // and the value itself is never used.
                num.intValue();
                int iW = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AlertPrefs.ActionRow((OrderViewModel) this.this$0, (String) this.$alertLabel, (Function0) this.$confirm, composer, iW);
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                int iW2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function1 function1 = (Function1) this.this$0;
                Modifier modifier2 = (Modifier) this.$confirm;
                ComposeDecoder.birthDateField((String) this.$alertLabel, function1, modifier2, composer, iW2);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                int iW3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ComposeDecoder.datePicker((LocalDate) this.this$0, (Function0) this.$confirm, (Function1) this.$alertLabel, composer, iW3);
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                int iW4 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // $alertLabel holds the Order here and $confirm the Context.
                OrderDetailsKt.ActiveOrderActions((OrderViewModel) this.this$0, (Order) this.$alertLabel, (Context) this.$confirm, composer, iW4);
                return Unit.INSTANCE;
            case 4:
                num.getClass();
                int iW5 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str = (String) this.this$0;
                Modifier modifier22 = (Modifier) this.$confirm;
                AccountScreensKt.ProfileAvatar((String) this.$alertLabel, str, modifier22, composer, iW5);
                return Unit.INSTANCE;
            case 5:
                num.getClass();
                int iW6 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ArrayList list = (ArrayList) this.this$0;
                String str2 = (String) this.$confirm;
                AccountScreensKt.RouteStops((String) this.$alertLabel, list, str2, composer, iW6);
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                int iW7 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // $confirm and $alertLabel are both Function0 here, so swapping them swaps the two
                // callbacks without any error.
                OrderListItems.savedAddressRow((SavedAddress) this.this$0, (Function0) this.$confirm, (Function0) this.$alertLabel, composer, iW7);
                return Unit.INSTANCE;
            case 7:
                num.getClass();
                int iW8 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function2 function2 = (Function2) this.this$0;
                Function0 function0 = (Function0) this.$confirm;
                FilledIcons.TitledAction((String) this.$alertLabel, function2, function0, composer, iW8);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int iW9 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppUtilsKt.LinkRow((String) this.$alertLabel, (String) this.this$0, (Function0) this.$confirm, composer, iW9);
                return Unit.INSTANCE;
        }
    }
}
