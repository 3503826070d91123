/*
 * Defers a single-text composable call. The constructor stores the text, changed flags and a
 * selector. invoke casts p1 to a Composer and forwards text and flags to the target that kind
 * names. p2 is never read.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders text through one of five composables, picked by kind.
 */
public final class MessageContent implements Function2 {

    public final int kind;
    public final String text;
    public final int changed;

    /**
     * Parameters come as text, changed, kind, which differs from the field order. Swapping changed
     * and kind still compiles, since both are int.
     */
    public MessageContent(String text, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kinds 0 to 3 each have their own target. Every other value, including negatives and 4 or
        // above, reaches the label call in default. Each branch sets the lowest bit of changed, so
        // 2 is passed as 3.
        switch (this.kind) {
            case 0: {
                String text = this.text;
                int changed = this.changed;
                address.AddressStrings.messageText(text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                String text = this.text;
                int changed = this.changed;
                theme.DefaultIcons.icon(text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                String text = this.text;
                int changed = this.changed;
                util.OrderViews.banner(text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                String text = this.text;
                int changed = this.changed;
                CommonRowsKt.SectionTitle(text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                String text = this.text;
                int changed = this.changed;
                app.util.AppUtilsKt.label(text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
