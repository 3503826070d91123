package app.ui;

import app.util.AppUtilsKt;
import java.util.Set;

/**
 * Shared setter for an int state. A null value throws on unboxing.
 */
public final class SliderChangeListener implements T2.c_2 {
    public final int kind;
    public final L.g0_2 state;

    public SliderChangeListener(L.g0_2 intState, int i) {
        this.kind = i;
        this.state = intState;
    }

    @Override
    public final Object invoke(Object obj) {
        G2.B_2 unit = G2.B_2.a;
        L.g0_2 state = this.state;
        switch (this.kind) {
            case 0:
                // The float is converted through roundToInt before it is stored.
                int iRoundToInt = AppUtilsKt.roundToInt((Float) obj);
                Set set = GeoMath.registry;
                state.h(iRoundToInt);
                return unit;
            case 1:
                // Cases 1 and 2 behave the same and store the int as it is.
                int iIntValue = (Integer) obj;
                float f = RatingComponents.itemSpacing;
                state.h(iIntValue);
                return unit;
            default:
                int iIntValue2 = (Integer) obj;
                float f2 = RatingComponents.itemSpacing;
                state.h(iIntValue2);
                return unit;
        }
    }
}
