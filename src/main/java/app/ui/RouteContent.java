package app.ui;

import ru.allelin.core.Order;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class serves four row composables. kind decides how primary, secondary and
 * callback are cast.
 */
public final class RouteContent implements Function2 {

    public final Object primary;
    public final boolean checked;
    public final Object secondary;
    public final Function callback;
    public final int changed;
    public final int kind;

    public RouteContent(Object primary, boolean checked, Object secondary, Function0 callback, int changed, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.checked = checked;
        this.secondary = secondary;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Fixes kind to 2, the settings switch row. Unlike the other constructor, secondary
     * comes before checked here.
     */
    public RouteContent(String primary, String secondary, boolean checked, Function1 callback, int changed) {
        this.kind = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.checked = checked;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case casts the shared fields to the types its target expects. An instance built
        // with the wrong types for its kind throws ClassCastException here.
        switch (this.kind) {
            case 0: {
                String title = (String) this.primary;
                boolean checked = this.checked;
                Modifier modifier = (Modifier) this.secondary;
                Function0 onClick = (Function0) this.callback;
                int changed = this.changed;
                address.AddressStrings.button(title, checked, modifier, onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Order order = (Order) this.primary;
                boolean checked = this.checked;
                Function1 onSelect = (Function1) this.secondary;
                Function0 onClick = (Function0) this.callback;
                int changed = this.changed;
                util.OrderViews.orderItem(order, checked, onSelect, onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            // Only this case reads secondary as a String subtitle and callback as a Function1.
            case 2: {
                String title = (String) this.primary;
                String subtitle = (String) this.secondary;
                boolean checked = this.checked;
                Function1 onCheckedChange = (Function1) this.callback;
                int changed = this.changed;
                SettingsRowsKt.SettingsSwitchRow(title, subtitle, checked, onCheckedChange, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                String title = (String) this.primary;
                boolean checked = this.checked;
                Function1 onSelect = (Function1) this.secondary;
                Function0 onClick = (Function0) this.callback;
                int changed = this.changed;
                app.util.AppUtilsKt.actionRow(title, checked, onSelect, onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
