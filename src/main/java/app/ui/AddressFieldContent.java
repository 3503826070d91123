package app.ui;

import java.util.List;

/**
 * Holds a deferred address.AddressStrings.addressField call with the field texts, the suggestion
 * list and three callbacks.
 */
public final class AddressFieldContent implements T2.e_2 {

    public final String label;
    public final String value;
    public final String hint;
    public final List suggestions;
    public final T2.c_2 onValueChange;
    public final T2.c_2 onSuggestionClick;
    public final T2.a_2 onClear;
    public final int changed;

    public AddressFieldContent(String label, String value, String hint, List suggestions, T2.c_2 onValueChange, T2.c_2 onSuggestionClick, T2.a_2 onClear, int changed) {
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
    public final Object d(Object p1, Object p2) {
        // p2 is ignored. changed is forwarded with its lowest bit set.
        address.AddressStrings.addressField(this.label, this.value, this.hint, this.suggestions, this.onValueChange, this.onSuggestionClick, this.onClear, (L.p_2) p1, L.d_2.W(this.changed | 1));
        return G2.B_2.a;
    }
}
