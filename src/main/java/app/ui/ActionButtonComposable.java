/*
 * Re-runs actionButton with the label, click handler, modifier and enabled flag captured in the
 * constructor, so Compose can recompose that one call again later with a fresh composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.components.ComponentsKt;

public final class ActionButtonComposable implements Function2 {
    public final String $label;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final boolean $enabled;
    /**
     * Changed-flag bits of the original call; invoke ORs in the lowest bit, which Compose reads as
     * a forced recomposition, then passes them through updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Mask of defaulted parameters, passed back unchanged so the same parameters fall back to
     * their defaults again.
     */
    public final int $$default;

    public ActionButtonComposable(String str, Function0 onClick, Modifier modifier, boolean z, int i, int i2) {
        this.$label = str;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is only cast and unboxed; the flags sent on come from the captured
        // $$changed instead.
        ComponentsKt.actionButton(this.$label, this.$onClick, this.$modifier, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
