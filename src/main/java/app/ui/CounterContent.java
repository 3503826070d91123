/*
 * Draws a text button that applies a stored amount through onAmountChange. invoke decides whether
 * to skip, works out whether the button is enabled, caches the click action in the composer's
 * remembered slot and supplies button content built from amount, increment and rate. The cached
 * action and the content lambda both depend on amount, so a new amount yields a new click action.
 */
package app.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CounterContent implements Function2 {

    public final boolean loading;
    public final int amount;
    public final Function1 onAmountChange;
    public final int increment;
    public final double rate;

    public CounterContent(boolean loading, int amount, Function1 onAmountChange, int increment, double rate) {
        this.loading = loading;
        this.amount = amount;
        this.onAmountChange = onAmountChange;
        this.increment = increment;
        this.rate = rate;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // When the low two bits of p2 equal 2 and composer.getSkipping() returns true, only composer.skipToGroupEnd()
        // runs and no button is emitted.
        if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
            boolean loading = this.loading;
            int amount = this.amount;
            // Enabled only while not loading and amount is in 1..5000. For example, 5000 enables
            // the button, while 0, 5001 or any loading state disables it.
            boolean enabled = !loading && amount > 0 && amount <= 5000;
            Modifier modifier = DpColorBridgeKt.withDefaultMinSize(Modifier.Companion, Float.NaN, 48);
            // The remembered slot is read inside its own replace group, and endReplaceGroup must
            // follow before the button is emitted.
            composer.startReplaceGroup(695375104);
            boolean changed = composer.changed(amount);
            Function1 onAmountChange = this.onAmountChange;
            boolean invalid = changed | composer.changed(onAmountChange);
            Object rememberedValue = composer.rememberedValue();
            // The click action is rebuilt when amount or onAmountChange has changed, or when the
            // stored value is Composer.Empty. Otherwise the cached action is reused.
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new PlaceActions(amount, 1, onAmountChange);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            composer.endReplaceGroup();
            // The content lambda comes from rememberComposableLambda, so amount, increment and
            // rate feed the button's label.
            ButtonKt.TextButton(onClick, modifier, enabled, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-158441672, true, new RaiseFareButtonContent(amount, this.increment, this.rate), composer, 54), composer, 805306416, 504);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
