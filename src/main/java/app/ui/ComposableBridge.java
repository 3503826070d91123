/*
 * Serves five single-argument composables from one class: kind picks the target (0 icon, 1 message
 * bubble, 2 waiting view, 3 loading indicator, anything else retry button) and $content is cast to
 * that target's parameter type. Each call gets the saved flags with the lowest bit set, passed
 * through updateChangedFlags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.util.AppUtilsKt;
import app.waiting.WaitingKt;
import ru.allelin.core.SupportMessage;
import ru.allelin.core.Waiting;
import theme.DefaultIcons;

public final class ComposableBridge implements Function2 {
    public final int kind;
    public final Object $content;
    public final int $$changed;

    /**
     * Argument order differs from field order: flags first, then kind, then content. A content
     * value whose type doesn't fit the kind is not rejected here and fails with ClassCastException
     * only when invoke runs.
     */
    public ComposableBridge(int i, int i2, Object obj) {
        this.kind = i2;
        this.$content = obj;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0:
                // The flag integer passed in is only unboxed; it is not forwarded to the
                // composable.
                changed.intValue();
                DefaultIcons.icon((ImageVector) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                changed.intValue();
                SupportChatKt.MessageBubble((SupportMessage) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                WaitingKt.waiting((Waiting) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 3:
                changed.intValue();
                AppUtilsKt.loadingIndicator((Modifier) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            // Any kind above 3, not only 4, reaches retryButton, so $content must be a Function0
            // in that case.
            default:
                changed.intValue();
                AppUtilsKt.retryButton((Function0) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
