/*
 * Stores a toggle's three flags, its click action and changed flags at construction and never
 * alters them, so each invoke emits the same toggle call.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays address.AddressStrings.toggle with the stored flags and onClick. p1 must be a Composer,
 * and p2 is unused.
 */
public final class ToggleContent implements Function2 {

    public final boolean selected;
    public final boolean enabled;
    public final boolean expanded;
    public final Function0 onClick;
    public final int changed;

    public ToggleContent(boolean selected, boolean enabled, boolean expanded, Function0 onClick, int changed) {
        this.selected = selected;
        this.enabled = enabled;
        this.expanded = expanded;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // changed is ORed with 1 before updateChangedFlags, so 6 is passed in as 7 and 7 stays 7.
        // A p1 that is not a Composer throws ClassCastException.
        address.AddressStrings.toggle(this.selected, this.enabled, this.expanded, this.onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
