/*
 * On release, compares the slider offset with a threshold and fires the high or low callback once
 * the offset passes it in either direction, then always resets the offset to 0.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Release handler for a slider offset held in a MutableFloatState.
 */
public final class ThresholdAction implements Function0 {
    public final float $threshold;
    public final Function0 $onHigh;
    public final Function0 $onLow;
    public final MutableFloatState $sliderOffset;

    public ThresholdAction(float f, Function0 function0, Function0 function02, MutableFloatState floatState) {
        this.$threshold = f;
        this.$onHigh = function0;
        this.$onLow = function02;
        this.$sliderOffset = floatState;
    }

    @Override
    public final Object invoke() {
        float f = this.$sliderOffset.getFloatValue();
        float f2 = this.$threshold;
        Function0 function0 = null;
        // The comparisons are strict. With a threshold of 50, an offset of 60 calls $onHigh, -60
        // calls $onLow, and exactly 50 or -50 calls neither.
        if (f > f2) {
            function0 = this.$onHigh;
        } else if (this.$sliderOffset.getFloatValue() < (-f2)) {
            function0 = this.$onLow;
        }
        if (function0 != null) {
            function0.invoke();
        }
        // The reset runs after the callback, so the callback still sees the old offset.
        this.$sliderOffset.setFloatValue(0.0f);
        return Unit.INSTANCE;
    }
}
