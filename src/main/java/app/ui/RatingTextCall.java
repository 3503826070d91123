package app.ui;

import androidx.compose.foundation.layout.b_2;
import theme.FontSizes;
import fonts.Palette;
import builders.Concat;
import core.Unit;
import functions.Function2;
import java.util.Arrays;
import material.LocalInfo;
import material.LocalKey;
import material.TextKt;
import runtime.Composer;
import time.KInstant;
import ui.Modifier;

/**
 * Two rating labels, chosen by $r8$classId.
 */
public final class RatingTextCall implements Function2 {
    public final double $currentRating;
    public final int $r8$classId;

    public RatingTextCall(double d, int i) {
        this.$r8$classId = i;
        this.$currentRating = d;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the flags equal 2 and the composer reports skipping,
                // the text is not emitted again.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // %.1f rounds half up and uses the default locale. A rating of 4.25 shows "★
                    // 4.3", or "★ 4,3" where the comma is the decimal mark.
                    TextKt.Text(String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{Double.valueOf(this.$currentRating)}, 1)), b_2.j(Modifier.empty, 10, 4), FontSizes.highlight, 0L, null, Palette.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((LocalInfo) composer.consume(LocalKey.typography)).titleStyle, composer, 196656, 0, 65496);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The cast truncates toward zero, so 12.9 is formatted as 12.
                    String strJ = Concat.join("Б ", KInstant.format((long) this.$currentRating));
                    Modifier modifier = Modifier.empty;
                    long j = Dimens.secondary;
                    float f = 8;
                    float f2 = 4;
                    TextKt.Text(strJ, b_2.j(modifier, f, f2), j, 0L, null, Palette.medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((LocalInfo) composer2.consume(LocalKey.typography)).labelStyle, composer2, 196656, 0, 65496);
                }
                return Unit.INSTANCE;
        }
    }
}
