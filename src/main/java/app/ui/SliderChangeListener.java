/*
 * Value-change callback that writes into one MutableIntState: kind 0 expects a Float and rounds
 * it, and every other kind expects an Integer and stores it as given.
 */
package app.ui;

import kotlin.math.MathKt;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderChangeListener implements Function1 {
    public final int kind;
    public final MutableIntState state;

    public SliderChangeListener(MutableIntState intState, int i) {
        this.kind = i;
        this.state = intState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // roundToInt rounds to the nearest whole number with halves going up, so 3.5
                // becomes 4 and 3.4 becomes 3; NaN throws.
                this.state.setIntValue(MathKt.roundToInt((Float) obj));
                return Unit.INSTANCE;
            case 1:
                this.state.setIntValue((Integer) obj);
                return Unit.INSTANCE;
            default:
                this.state.setIntValue((Integer) obj);
                return Unit.INSTANCE;
        }
    }
}
