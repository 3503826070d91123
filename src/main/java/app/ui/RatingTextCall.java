/*
 * Draws one of two rating labels through TextIconBridge.styledText, using the rating captured at
 * construction and the Composer passed to invoke. kind 0 draws a star and the rating with one
 * decimal in the theme's titleMedium style, and any other kind draws a prefix and the whole-number
 * rating in labelMedium style.
 */
package app.ui;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import app.theme.FontSizes;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.Arrays;

/**
 * Two rating labels, chosen by kind.
 */
public final class RatingTextCall implements Function2 {
    public final double $currentRating;
    public final int kind;

    public RatingTextCall(double d, int i) {
        this.kind = i;
        this.$currentRating = d;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // This is the usual Compose skip check. When the low two bits of the flags are 2
                // and the Composer is skipping, the group is skipped and nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // %.1f rounds half up and uses the default locale. A rating of 4.25 shows "★
                    // 4.3", or "★ 4,3" where the comma is the decimal mark.
                    // 3120 is Text's 196656 (modifier and font weight static) at the bridge's
                    // parameter positions.
                    TextIconBridge.styledText(String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{Double.valueOf(this.$currentRating)}, 1)), TextIconBridge.withPadding(Modifier.Companion, 10, 4), FontSizes.highlight(), FontWeight.Companion.getBold(), ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleMedium(), composer, 3120);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The cast to long truncates toward zero, so 4.9 shows as 4 and -0.5 as 0, and
                    // NaN becomes 0.
                    String label = "Б " + String.valueOf((long) this.$currentRating);
                    // The padding here is 8 and 4, against 10 and 4 in the star label, and the
                    // weight is medium instead of bold.
                    TextIconBridge.styledText(label, TextIconBridge.withPadding(Modifier.Companion, 8, 4), Dimens.secondary, FontWeight.Companion.getMedium(), ((Typography) composer2.consume(TypographyKt.getLocalTypography())).getLabelMedium(), composer2, 3120);
                }
                return Unit.INSTANCE;
        }
    }
}
