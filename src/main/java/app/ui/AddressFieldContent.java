/*
 * Stores the seven arguments of an address field composable plus its changed flags. invoke then
 * replays the call once a Composer arrives as p1, ignores p2 and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;

public final class AddressFieldContent implements Function2 {

    public final String label;
    public final String value;
    public final String hint;
    public final List suggestions;
    public final Function1 onValueChange;
    public final Function1 onSuggestionClick;
    public final Function0 onClear;
    public final int changed;

    public AddressFieldContent(String label, String value, String hint, List suggestions, Function1 onValueChange, Function1 onSuggestionClick, Function0 onClear, int changed) {
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.suggestions = suggestions;
        this.onValueChange = onValueChange;
        this.onSuggestionClick = onSuggestionClick;
        this.onClear = onClear;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Arguments go through in stored order with changed OR 1, so 8 is passed as 9 and an
        // already odd value like 9 stays 9. A p1 that is not a Composer throws ClassCastException.
        address.AddressStrings.addressField(this.label, this.value, this.hint, this.suggestions, this.onValueChange, this.onSuggestionClick, this.onClear, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
