package app.ui;

import app.util.AppUtilsKt;
import app.waiting.WaitingKt;
import ru.allelin.core.SupportMessage;
import ru.allelin.core.Waiting;
import theme.DefaultIcons;

/**
 * Backs five composable restart lambdas. kind picks the target, and $content must have the type
 * that kind casts it to, or recomposition fails with ClassCastException. Every kind above 3 calls
 * retryButton.
 */
public final class ComposableBridge implements T2.e_2 {
    public final int kind;
    public final Object $content;
    public final int $$changed;

    /**
     * The argument order differs from the field order: the first int is the changed mask and the
     * second is kind.
     */
    public ComposableBridge(int i, int i2, Object obj) {
        this.kind = i2;
        this.$content = obj;
        this.$$changed = i;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        int kind = this.kind;
        L.p_2 composer = (L.p_2) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0:
                changed.intValue();
                DefaultIcons.icon((k0.e_2) this.$content, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            case 1:
                changed.intValue();
                SupportChatKt.MessageBubble((SupportMessage) this.$content, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            case 2:
                changed.intValue();
                WaitingKt.waiting((Waiting) this.$content, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            case 3:
                changed.intValue();
                AppUtilsKt.loadingIndicator((X.o_2) this.$content, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
            default:
                changed.intValue();
                AppUtilsKt.retryButton((T2.a_2) this.$content, composer, L.d_2.W(this.$$changed | 1));
                return G2.B_2.a;
        }
    }
}
