package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PriceLabelContent implements Function2 {

    public final int amount;

    public PriceLabelContent(int amount) {
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // When the low two bits of p2 equal 2 and composer.getSkipping() returns true, only
        // composer.skipToGroupEnd() runs and nothing is drawn.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // For example, amount 50 renders as "+50 ₽".
        TextIconBridge.plainText("+" + this.amount + " ₽", composer, 0);
        return Unit.INSTANCE;
    }
}
