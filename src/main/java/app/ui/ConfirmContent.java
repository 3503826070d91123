/*
 * Captures a selection row's title, subtitle, click action, modifier, nested content and two flag
 * words, so invoke can emit the row later with the Composer supplied as p1 and then return Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds a deferred CommonRowsKt.selectionRow call with its nested content.
 */
public final class ConfirmContent implements Function2 {

    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Function2 content;
    public final int changed;
    /**
     * Passed on untouched, unlike changed, which invoke sends with its lowest bit set. For
     * example, changed 2 and defaults 8 arrive at selectionRow as 3 and 8.
     */
    public final int defaults;

    public ConfirmContent(String title, String subtitle, Function0 onClick, Modifier modifier, Function2 content, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CommonRowsKt.selectionRow(this.title, this.subtitle, this.onClick, this.modifier, this.content, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
