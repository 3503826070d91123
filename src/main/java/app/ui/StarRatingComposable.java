/*
 * Draws one star of a rating row: the star takes the accent colour when its position is at or
 * below the rating held in the shared state, and the theme's outline variant otherwise. The star
 * icon is built on the first draw and cached in WaitingKt.starIcon for every later star.
 */
package app.ui;

import app.ui.AppColors;
import app.waiting.WaitingKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StarKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StarRatingComposable implements Function2 {
    /**
     * Position of this star, used in the colour comparison and in the content description.
     */
    public final int $rating;
    public final MutableState $ratingState;

    public StarRatingComposable(int i, MutableState ratingState) {
        this.$rating = i;
        this.$ratingState = ratingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector starIcon = WaitingKt.starIcon;
            if (starIcon == null) {
                // Icons.Filled.Star, as the library's getter builds it.
                starIcon = StarKt.getStar(Icons.Filled.INSTANCE);
                // Cached on the first draw so later stars reuse the same vector.
                WaitingKt.starIcon = starIcon;
            }
            int rating = this.$rating;
            // Content description: the position followed by a fixed suffix.
            String str = rating + " \u0438\u0437 5";
            // The colour choice sits in its own replace group, which the theme lookup in one
            // branch needs to keep the group structure consistent.
            composer.startReplaceGroup(390422383);
            // Position 3 with a state of 4 gets the accent; position 5 with a state of 4 gets the
            // outline variant. The state must hold a Number or the cast fails.
            long value = rating <= ((Number) this.$ratingState.getValue()).intValue() ? AppColors.accent() : TextIconBridge.outlineVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
            composer.endReplaceGroup();
            TextIconBridge.tintedIcon(starIcon, str, value, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
