/*
 * Replays either a label row or a number wheel with a fresh Composer, using the arguments stored
 * by one of the two constructors. Each constructor fixes kind, so first and second hold a view
 * model and a String for kind 0 but a List and a Function1 for kind 1, and invoke casts them back
 * to match.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.settings.AlertPrefs;
import java.util.List;

/**
 * Two deferred calls whose fields mean different things depending on kind.
 */
public final class ItemListCall implements Function2 {
    public final Object second;
    public final Object first;
    public final Modifier modifier;
    public final int $$changed;
    public final int $$default;
    public final int kind;

    /**
     * Sets kind 0. Here first is the view model and second the String, and the two ints are the
     * changed flags and the defaults mask, in that order.
     */
    public ItemListCall(OrderViewModel viewModel, String str, Modifier modifier2, int i, int i2) {
        this.kind = 0;
        this.first = viewModel;
        this.second = str;
        this.modifier = modifier2;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * For id 1 the names do not match the content. $$changed holds a plain int argument for
     * NumberWheel, and $$default holds the flags.
     */
    public ItemListCall(List list, int i, Modifier modifier2, Function1 function1, int i2) {
        this.kind = 1;
        this.first = list;
        this.$$changed = i;
        this.modifier = modifier2;
        this.second = function1;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // For kind 0, $$changed is the flag word and gets bit 0, while $$default is passed
                // unchanged as the defaults mask.
                int iW = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                OrderViewModel viewModel = (OrderViewModel) this.first;
                Modifier modifier2 = this.modifier;
                int i = this.$$default;
                AlertPrefs.LabelRow(viewModel, (String) this.second, modifier2, composer, iW, i);
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, and only the second constructor sets another
            // value, namely 1.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The roles flip for kind 1: $$default is the flag word that gets bit 0, and
                // $$changed goes to NumberWheel as its plain int argument.
                int iW2 = RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                List list = (List) this.first;
                Modifier modifier22 = this.modifier;
                Function1 function1 = (Function1) this.second;
                OrderListKt.NumberWheel(list, this.$$changed, modifier22, function1, composer2, iW2);
                return Unit.INSTANCE;
        }
    }
}
