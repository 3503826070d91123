/*
 * When invoked, fires a one-argument callback with a constant picked by kind, mixing boolean and
 * string values.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes callback with a fixed value chosen by kind.
 */
public final class TabSelectAction implements Function0 {

    public final int kind;
    public final Function1 callback;

    public TabSelectAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 pass Boolean values, with 1 and 2 both sending true. Kinds 3 to 5 pass
        // strings, and any other kind, such as 6 or -1, sends favorites. The callback must accept
        // the type its kind sends.
        switch (this.kind) {
            case 0:
                this.callback.invoke(false);
                break;
            case 1:
                this.callback.invoke(true);
                break;
            case 2:
                this.callback.invoke(true);
                break;
            case 3:
                this.callback.invoke("order");
                break;
            case 4:
                this.callback.invoke("delivery");
                break;
            case 5:
                this.callback.invoke("history");
                break;
            default:
                this.callback.invoke("favorites");
                break;
        }
        return Unit.INSTANCE;
    }
}
