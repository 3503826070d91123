package app.ui

/**
 * Shows count in a box at a font size scaled inversely to scale.
 */
class BadgeCount(
    val scale: Float,
    val count: Int,
) : Function2<L.p_2, Int, Unit> {
    override fun invoke(composer: L.p_2, changed: Int) {
        if ((changed and 3) == 2 && composer.C()) {
            composer.Q()
        } else {
            val alignment = X.b_2.j
            val modifier = androidx.compose.foundation.layout.b_2.k(X.l_2.a, 4f, 0f, 2)
            val boxPolicy = s.n_2.e(alignment, false)
            val compositeKeyHash = composer.P
            val locals = composer.n()
            val materialized = X.a_2.d(composer, modifier)
            val constructor = v0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.i0()
            }
            L.d_2.S(composer, v0.j_2.f, boxPolicy)
            L.d_2.S(composer, v0.j_2.e, locals)
            val setHash = v0.j_2.g
            if (composer.O || composer.L() != compositeKeyHash) {
                B.j_2.r(compositeKeyHash, composer, compositeKeyHash, setHash)
            }
            L.d_2.S(composer, v0.j_2.d, materialized)
            val badgeCount = count
            // Counts above 9 show as "9+", so at most two characters appear; 9 shows "9", and
            // negative counts are printed as they are, for example "-3". The size is 11f / scale:
            // scale 2 gives 5.5, scale 0.5 gives 22, and scale 0 gives Infinity with no exception
            // thrown.
            I.M3_2.b(
                if (badgeCount > 9) "9+" else badgeCount.toString(),
                null,
                e0.t_2.c,
                m2.a_2.M(11.0f / scale, 4294967296L),
                null,
                J0.k_2.k,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                1,
                0,
                null,
                null,
                composer,
                196992,
                3072,
                122834
            )
            composer.q(true)
        }
    }
}
