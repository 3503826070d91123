package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays CommentAndEntranceFieldContent with the stored open flag, panel (OptionsPanel) and
 * ComposableLambdaImpl. The Integer argument is only cast.
 */
public final class CommentAndEntranceFieldCall implements Function2 {
    public final boolean $open;
    public final OptionsPanel $onClose;
    public final ComposableLambdaImpl $content;
    public final int $$changed;

    public CommentAndEntranceFieldCall(boolean z, OptionsPanel ref, ComposableLambdaImpl style, int i) {
        this.$open = z;
        this.$onClose = ref;
        this.$content = style;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest flag bit is forced on before the call.
        OrderFormKt.CommentAndEntranceFieldContent(this.$open, this.$onClose, (Function2) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
