package app.ui;

import kotlin.math.MathKt;
import java.util.Set;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared setter for an int state. A null value throws on unboxing.
 */
public final class SliderChangeListener implements Function1 {
    public final int kind;
    public final MutableIntState state;

    public SliderChangeListener(MutableIntState intState, int i) {
        this.kind = i;
        this.state = intState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MutableIntState state = this.state;
        switch (this.kind) {
            case 0:
                // The float is converted through roundToInt before it is stored.
                int iRoundToInt = MathKt.roundToInt((Float) obj);
                Set set = GeoMath.registry;
                state.setIntValue(iRoundToInt);
                return unit;
            case 1:
                // Cases 1 and 2 behave the same and store the int as it is.
                int iIntValue = (Integer) obj;
                float f = OrderListKt.itemSpacing();
                state.setIntValue(iIntValue);
                return unit;
            default:
                int iIntValue2 = (Integer) obj;
                float f2 = OrderListKt.itemSpacing();
                state.setIntValue(iIntValue2);
                return unit;
        }
    }
}
