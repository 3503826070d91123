package app.ui;

import app.ui.AppColors;
import app.waiting.WaitingKt;
import java.util.Set;

public final class StarRatingComposable implements T2.e_2 {
    public final int $rating;
    public final L.c0_2 $ratingState;

    public StarRatingComposable(int i, L.c0_2 ratingState) {
        this.$rating = i;
        this.$ratingState = ratingState;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        L.p_2 composer = (L.p_2) obj;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
            composer.Q();
        } else {
            k0.e_2 starIcon = WaitingKt.starIcon;
            // The star vector is built on the first draw and cached in a static field; later draws
            // reuse it.
            if (starIcon == null) {
                k0.d_2 imageVectorBuilder = new k0.d_2("Filled.Star", false);
                int fillType = k0.A_2.a;
                e0.Q_2 solidColor = new e0.Q_2(e0.t_2.b);
                L.R0_2 pathBuilder = new L.R0_2(1);
                pathBuilder.j(12.0f, 17.27f);
                pathBuilder.h(18.18f, 21.0f);
                pathBuilder.i(-1.64f, -7.03f);
                pathBuilder.h(22.0f, 9.24f);
                pathBuilder.i(-7.19f, -0.61f);
                pathBuilder.h(12.0f, 2.0f);
                pathBuilder.h(9.19f, 8.63f);
                pathBuilder.h(2.0f, 9.24f);
                pathBuilder.i(5.46f, 4.73f);
                pathBuilder.h(5.82f, 21.0f);
                pathBuilder.c();
                k0.d_2.a(imageVectorBuilder, pathBuilder.f, solidColor);
                starIcon = imageVectorBuilder.b();
                WaitingKt.starIcon = starIcon;
            }
            // $rating is this star's own position, not the chosen score.
            int rating = this.$rating;
            String str = rating + " \u0438\u0437 5";
            composer.V(390422383);
            Set set = GeoMath.registry;
            // A star gets the accent colour when its position is at or below the current rating.
            // With a rating state of 3, stars 1 to 3 use accent and stars 4 and 5 use the theme
            // colour.
            long value = rating <= ((Number) this.$ratingState.getValue()).intValue() ? AppColors.accent : ((I.n0_2) composer.l(I.p0_2.a)).B;
            composer.q(false);
            I.b1_2.a(starIcon, str, null, value, composer, 0, 4);
        }
        return G2.B_2.a;
    }
}
