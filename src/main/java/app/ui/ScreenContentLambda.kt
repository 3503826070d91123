/*
 * Draws one of thirty small pieces of screen content, chosen by the variant number fixed at
 * construction: text labels, icons, a boxed icon and a two-line promo-code row. The companion
 * holds one shared instance for each variant from 0 to 29. Every call enters d, which casts its
 * two arguments and branches on variant. Each branch first tests the low two bits of changedArg
 * together with composer.C(), and calls composer.Q() instead of drawing when both hold. Icon
 * branches build vector paths lazily into static fields of other classes, and layout branches open
 * nodes with Z() and close them with q(true) in matched pairs.
 */
package app.ui

// Composable content lambdas; [variant] selects which one is drawn.
class ScreenContentLambda(@JvmField val variant: Int) : T2.e_2 {

    /**
     * Holds the body used for variant 27 and follows the same pattern as the inline plain-text
     * branches. It casts both arguments itself, so a composer of another type or a non-Number
     * changedArg throws ClassCastException here. It returns the same G2.B_2.a value that every
     * branch of d returns, which lets d pass its result straight through.
     */
    private fun codeHint(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as L.p_2
        // Only the two lowest bits of changedArg are compared. For example, 6 and 3 is 2, so 6
        // takes the Q() path when C() is true. 1 and 3 is 1 and 0 and 3 is 0, so both draw the
        // text. If the bits equal 2 but C() is false, the text is still drawn.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
            composer.Q()
        } else {
            // Only the string and the composer carry real values here; every other argument is
            // null, 0, 0L or false. The trailing 6, 0, 131070 are the same in every plain-text
            // call in this file. Calls that also pass a color, modifier or style use different
            // trailing numbers: 438/65528 in branch 1, 196998/131034 and 6/65530 in the promo row.
            I.M3_2.b("Код", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
        }
        // Every path returns this same value, whether or not anything was drawn.
        return G2.B_2.a
    }

    /**
     * Entry point for all variants. Every branch casts composerArg to L.p_2 and changedArg to
     * Number before anything else, so arguments of the wrong type throw ClassCastException before
     * any drawing. Every branch returns the same unit value. The result therefore tells the caller
     * nothing about which content was drawn, or whether any was.
     */
    override fun d(composerArg: Any?, changedArg: Any?): Any? {
        // Base modifier for the padding and size chains built in branches 1, 3, 8, 17 and the else
        // branch. The promo row also starts its column modifier from it, not from the row
        // modifier.
        val modifier = X.l_2.a
        val unit = G2.B_2.a
        // Each branch skips drawing when the changed bits allow it and the composer is skipping.
        when (variant) {
            // Draws the same text with the same arguments as variant 2, so the two instances are
            // interchangeable in output.
            0 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Напишите сообщение…",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                }
                return unit
            }
            1 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Unlike the plain-text branches, this one passes a color, a padding of 6.0f
                    // by 2.0f applied to the base modifier, and a style. The trailing numbers
                    // therefore become 438, 0, 65528.
                    val color = e0.t_2.c
                    // Reads a value from the composer with key I.T3.a and casts it to I.S3, taking
                    // field o. If the stored value is not an I.S3, this throws ClassCastException.
                    val style = (composer.l(I.T3.a) as I.S3).o
                    I.M3_2.b("новый ответ",
                        androidx.compose.foundation.layout.b_2.j(modifier, 6.0f, 2.0f), color, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, style, composer, 438, 0, 65528)
                }
                return unit
            }
            2 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Напишите сообщение…",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                }
                return unit
            }
            3 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Opens a single node and puts one icon in it. The measure policy, the key
                    // hash P, the value from n() and the materialized modifier are all read before
                    // Z(). Then exactly one of m(nodeFactory) or i0() runs, depending on
                    // composer.O. After that, the setters are applied through L.d_2.S in a fixed
                    // order, the child is drawn, and q(true) closes the node. Branch 8 repeats
                    // this sequence exactly.
                    val measurePolicy = s.n_2.e(X.b_2.j, false)
                    val compoundKeyHash = composer.P
                    val localMap = composer.n()
                    val materialized = X.a_2.d(composer, modifier)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, measurePolicy)
                    L.d_2.S(composer, v0.j_2.e, localMap)
                    val setCompositeKeyHash = v0.j_2.g
                    // The key-hash setter runs only when composer.O is true or the value from L()
                    // differs from the P captured above. For example, if L() still equals P on a
                    // later call with O false, the call is skipped.
                    if (composer.O || composer.L() != compoundKeyHash) {
                        B.j_2.r(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, materialized)
                    // This icon and label are the node's only child. The same icon source,
                    // m2.a_2.J(), is drawn without the wrapping node in variant 25.
                    I.b1_2.a(m2.a_2.J(), "Чат с поддержкой", null, 0L, composer, 48, 12)
                    // Closes the node opened by Z() above. Each Z() in this file is matched by
                    // exactly one q(true) in the same branch.
                    composer.q(true)
                }
                return unit
            }
            4 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Вызвать помощь?",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                }
                return unit
            }
            5 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Диспетчер получит сигнал и координаты поездки. Если опасность для жизни — звоните 112.",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                }
                return unit
            }
            6 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Повысить цену", null, 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return unit
            }
            7 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Своя сумма, ₽", null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return unit
            }
            8 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Same node sequence as variant 3. The child icon comes from D3.d_2.s() and is
                    // passed 0, not 48, as its fifth argument.
                    val measurePolicy = s.n_2.e(X.b_2.j, false)
                    val compoundKeyHash = composer.P
                    val localMap = composer.n()
                    val materialized = X.a_2.d(composer, modifier)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, measurePolicy)
                    L.d_2.S(composer, v0.j_2.e, localMap)
                    val setCompositeKeyHash = v0.j_2.g
                    if (composer.O || composer.L() != compoundKeyHash) {
                        B.j_2.r(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, materialized)
                    I.b1_2.a(D3.d_2.s(), "Служба +7 000 000-00-00", null, 0L, composer, 0,
                        12)
                    composer.q(true)
                }
                return unit
            }
            // Variant 9 never draws anything. When the skip test holds it calls Q(); otherwise it
            // returns at once.
            9 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                }
                return unit
            }
            10 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Почему отменяете?",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                }
                return unit
            }
            11 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Комментарий (необязательно)",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                }
                return unit
            }
            12 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // The icon is cached in the static field z1.s_2.f. On the first call the field
                    // is null, so the vector is built and stored. Later calls skip straight to
                    // drawing. The slot is shared by every caller that reads that field.
                    var icon: k0.e_2? = z1.s_2.f
                    // Build the vector once and cache it.
                    if (icon == null) {
                        // The builder is created with this name and false. fill uses e0.t_2.b and
                        // is applied to the whole path below.
                        val builder = k0.d_2("Filled.Fullscreen", false)
                        val fillType = k0.A_2.a
                        val fill = e0.Q_2(e0.t_2.b)
                        // Path commands are appended in order to the node list path.f. Each c()
                        // call ends one closed shape, so this icon is made of four shapes.
                        val path = L.R0_2(1)
                        path.j(7.0f, 14.0f)
                        path.h(5.0f, 14.0f)
                        path.o(5.0f)
                        path.g(5.0f)
                        path.o(-2.0f)
                        path.h(7.0f, 17.0f)
                        path.o(-3.0f)
                        path.c()
                        path.j(5.0f, 10.0f)
                        path.g(2.0f)
                        path.h(7.0f, 7.0f)
                        path.g(3.0f)
                        path.h(10.0f, 5.0f)
                        path.h(5.0f, 5.0f)
                        path.o(5.0f)
                        path.c()
                        path.j(17.0f, 17.0f)
                        path.g(-3.0f)
                        path.o(2.0f)
                        path.g(5.0f)
                        path.o(-5.0f)
                        path.g(-2.0f)
                        path.o(3.0f)
                        path.c()
                        path.j(14.0f, 5.0f)
                        path.o(2.0f)
                        path.g(3.0f)
                        path.o(3.0f)
                        path.g(2.0f)
                        path.h(19.0f, 5.0f)
                        path.g(-5.0f)
                        path.c()
                        // The finished node list and fill must be added to the builder before b()
                        // is called, or the built icon would have no shapes.
                        k0.d_2.a(builder, path.f, fill)
                        icon = builder.b()
                        // Storing the icon here is what makes later calls take the cached path.
                        z1.s_2.f = icon
                    }
                    // The icon is drawn with a content description. The 48, 12 matches the other
                    // icon calls that leave modifier and tint at null and 0L.
                    I.b1_2.a(icon,
                        "Развернуть карту",
                        null, 0L, composer, 48, 12)
                }
                return unit
            }
            13 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Uses its own cache field, z1.s_2.g_3, separate from branch 12's z1.s_2.f.
                    // Sharing one field would make whichever icon was built first appear in both
                    // places.
                    var icon: k0.e_2? = z1.s_2.g_3
                    // Build the vector once and cache it.
                    if (icon == null) {
                        val builder = k0.d_2("Filled.MyLocation", false)
                        val fillType = k0.A_2.a
                        val fill = e0.Q_2(e0.t_2.b)
                        val path = L.R0_2(1)
                        // The path is made of three closed shapes joined by curve calls e, l and
                        // d, with coordinates such as 20.94f and 7.94f taken as given.
                        path.j(12.0f, 8.0f)
                        path.e(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        path.l(1.79f, 4.0f, 4.0f, 4.0f)
                        path.l(4.0f, -1.79f, 4.0f, -4.0f)
                        path.l(-1.79f, -4.0f, -4.0f, -4.0f)
                        path.c()
                        path.j(20.94f, 11.0f)
                        path.e(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f)
                        path.h(13.0f, 1.0f)
                        path.g(-2.0f)
                        path.o(2.06f)
                        path.d(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11.0f)
                        path.h(1.0f, 11.0f)
                        path.o(2.0f)
                        path.g(2.06f)
                        path.e(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f)
                        path.h(11.0f, 23.0f)
                        path.g(2.0f)
                        path.o(-2.06f)
                        path.e(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f)
                        path.h(23.0f, 13.0f)
                        path.o(-2.0f)
                        path.g(-2.06f)
                        path.c()
                        path.j(12.0f, 19.0f)
                        path.e(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
                        path.l(3.13f, -7.0f, 7.0f, -7.0f)
                        path.l(7.0f, 3.13f, 7.0f, 7.0f)
                        path.l(-3.13f, 7.0f, -7.0f, 7.0f)
                        path.c()
                        k0.d_2.a(builder, path.f, fill)
                        icon = builder.b()
                        z1.s_2.g_3 = icon
                    }
                    I.b1_2.a(icon,
                        "Моё местоположение",
                        null, 0L, composer, 48, 12)
                }
                return unit
            }
            14 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Same call as variants 18, 21 and 28. All four draw H1.f_2.y() with the same
                    // label and arguments.
                    I.b1_2.a(H1.f_2.y(), "Назад", null, 0L, composer, 48, 12)
                }
                return unit
            }
            15 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Отмена заказа", null, 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return unit
            }
            16 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.b1_2.a(D3.l_2.B(),
                        "Добавить адрес", null,
                        0L, composer, 48, 12)
                }
                return unit
            }
            17 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Cached in H2.o_2.d. The same class H2.o_2 also provides w(), which variant
                    // 22 draws.
                    var icon: k0.e_2? = H2.o_2.d
                    // Build the vector once and cache it.
                    if (icon == null) {
                        val builder = k0.d_2("Outlined.Edit", false)
                        val fillType = k0.A_2.a
                        val fill = e0.Q_2(e0.t_2.b)
                        val path = L.R0_2(1)
                        path.j(14.06f, 9.02f)
                        path.i(0.92f, 0.92f)
                        path.h(5.92f, 19.0f)
                        path.h(5.0f, 19.0f)
                        path.o(-0.92f)
                        path.i(9.06f, -9.06f)
                        path.j(17.66f, 3.0f)
                        path.e(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f)
                        path.i(-1.83f, 1.83f)
                        path.i(3.75f, 3.75f)
                        path.i(1.83f, -1.83f)
                        path.e(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        path.i(-2.34f, -2.34f)
                        path.e(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f)
                        path.c()
                        path.j(14.06f, 6.19f)
                        path.h(3.0f, 17.25f)
                        path.h(3.0f, 21.0f)
                        path.g(3.75f)
                        path.h(17.81f, 9.94f)
                        path.i(-3.75f, -3.75f)
                        path.c()
                        k0.d_2.a(builder, path.f, fill)
                        icon = builder.b()
                        H2.o_2.d = icon
                    }
                    val tint = Dimens.mutedTint
                    // This call passes a size of 20.0f on the base modifier and Dimens.mutedTint.
                    // The trailing numbers are therefore 432, 0 rather than the 48, 12 used when
                    // both are left at defaults.
                    I.b1_2.a(icon, "Изменить адрес",
                        androidx.compose.foundation.layout.c_2.k(modifier, 20.0f), tint, composer, 432, 0)
                }
                return unit
            }
            18 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.b1_2.a(H1.f_2.y(), "Назад", null, 0L, composer, 48, 12)
                }
                return unit
            }
            19 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Cached in a.a_2.e, the only icon here kept in that class.
                    var icon: k0.e_2? = a.a_2.e
                    // Build the vector once and cache it.
                    if (icon == null) {
                        val builder = k0.d_2("Outlined.Delete", false)
                        val fillType = k0.A_2.a
                        val fill = e0.Q_2(e0.t_2.b)
                        val path = L.R0_2(1)
                        path.j(16.0f, 9.0f)
                        path.o(10.0f)
                        path.f(8.0f)
                        path.n(9.0f)
                        path.g(8.0f)
                        // nodes is the same list as path.f, not a copy. The k0.r_2 node is added
                        // directly into it between g(8.0f) and g(-5.0f), so it keeps that position
                        // in the shape. The list passed to k0.d_2.a below is this same list.
                        val nodes = path.f
                        nodes.add(k0.r_2(-1.5f, -6.0f))
                        path.g(-5.0f)
                        path.i(-1.0f, 1.0f)
                        path.f(5.0f)
                        path.o(2.0f)
                        path.g(14.0f)
                        path.n(4.0f)
                        path.g(-3.5f)
                        path.i(-1.0f, -1.0f)
                        path.c()
                        path.j(18.0f, 7.0f)
                        path.f(6.0f)
                        path.o(12.0f)
                        path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.g(8.0f)
                        path.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.n(7.0f)
                        path.c()
                        // Passing nodes is the same as passing path.f, as the other icon branches
                        // do.
                        k0.d_2.a(builder, nodes, fill)
                        icon = builder.b()
                        a.a_2.e = icon
                    }
                    // Uses Dimens.dangerTint with the default modifier. The trailing numbers are
                    // 48, 4 here, compared with 432, 0 in variant 17, which also passes a
                    // modifier.
                    I.b1_2.a(icon, "Удалить адрес", null,
                        Dimens.dangerTint, composer, 48, 4)
                }
                return unit
            }
            20 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Название, например «Дом»",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
                }
                return unit
            }
            21 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.b1_2.a(H1.f_2.y(), "Назад", null, 0L, composer, 48, 12)
                }
                return unit
            }
            22 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // The icon comes from H2.o_2.w(), from the same class that holds variant 17's
                    // cached field.
                    I.b1_2.a(H2.o_2.w(), "Очистить", null, 0L, composer, 48, 12)
                }
                return unit
            }
            23 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Введите адрес", null, 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return unit
            }
            24 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Cached in H1.f_2.h. The same class also supplies y(), which the back-arrow
                    // variants draw.
                    var icon: k0.e_2? = H1.f_2.h
                    // Build the vector once and cache it.
                    if (icon == null) {
                        val builder = k0.d_2("Outlined.Search", false)
                        val fillType = k0.A_2.a
                        val fill = e0.Q_2(e0.t_2.b)
                        val path = L.R0_2(1)
                        path.j(15.5f, 14.0f)
                        path.g(-0.79f)
                        path.i(-0.28f, -0.27f)
                        path.d(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                        path.d(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                        path.k(3.0f, 5.91f, 3.0f, 9.5f)
                        path.k(5.91f, 16.0f, 9.5f, 16.0f)
                        path.e(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                        path.i(0.27f, 0.28f)
                        path.o(0.79f)
                        path.i(5.0f, 4.99f)
                        path.h(20.49f, 19.0f)
                        path.i(-4.99f, -5.0f)
                        path.c()
                        path.j(9.5f, 14.0f)
                        path.d(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                        path.k(7.01f, 5.0f, 9.5f, 5.0f)
                        path.k(14.0f, 7.01f, 14.0f, 9.5f)
                        path.k(11.99f, 14.0f, 9.5f, 14.0f)
                        path.c()
                        k0.d_2.a(builder, path.f, fill)
                        icon = builder.b()
                        H1.f_2.h = icon
                    }
                    // Passes no content description, only Dimens.mutedTint. The trailing numbers
                    // 48, 4 are the same as in variant 19, which passes a tint but no modifier.
                    I.b1_2.a(icon, null, null, Dimens.mutedTint, composer, 48, 4)
                }
                return unit
            }
            25 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.b1_2.a(m2.a_2.J(),
                        "Чат с поддержкой",
                        null, 0L, composer, 48, 12)
                }
                return unit
            }
            26 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b("Промокод", null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return unit
            }
            // Delegates to codeHint, which casts the arguments and returns the same unit value
            // itself.
            27 -> return codeHint(composerArg, changedArg)
            28 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.b1_2.a(H1.f_2.y(), "Назад", null, 0L, composer, 48, 12)
                }
                return unit
            }
            else -> {
                // Reached for variant 29 and for any variant outside 0 to 28, including negative
                // values. So any out-of-range instance draws this promo row.
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // The spacing of 12f serves as the row's second padding value and also as the
                    // column's leading padding below.
                    val spacing = 12f
                    // The row's padding is 14.0f and 12f on the base modifier.
                    val rowModifier = androidx.compose.foundation.layout.b_2.j(modifier, 14.0f, spacing)
                    val centerVertically = X.b_2.p
                    // Row policy built from s.j_2.a and the vertical alignment X.b_2.p.
                    val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.n()
                    val rowMaterialized = X.a_2.d(composer, rowModifier)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    // The setters are kept in locals because the nested column below reuses them,
                    // together with nodeFactory.
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocalMap = v0.j_2.e
                    L.d_2.S(composer, setLocalMap, rowLocalMap)
                    val setCompositeKeyHash = v0.j_2.g
                    if (composer.O || composer.L() != rowKeyHash) {
                        B.j_2.r(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, rowMaterialized)
                    val rowScope = s.k0_2.a
                    val promoIcon = V2.a_2.T()
                    val accent = Dimens.accentTint
                    // Leading icon from V2.a_2.T(), size 24.0f and Dimens.accentTint. Its trailing
                    // numbers are 432, 0, matching variant 17's size-plus-tint call.
                    I.b1_2.a(promoIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 24.0f), accent, composer, 432, 0)
                    // The column modifier starts from rowScope.b(modifier, 1.0f, true). It then
                    // adds only the leading 12f through b_2.m, whose remaining zeros and the
                    // trailing 14 go with that call.
                    val columnModifier = androidx.compose.foundation.layout.b_2.m(rowScope.b(modifier, 1.0f, true), spacing, 0.0f, 0.0f, 0.0f,
                        14)
                    val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.n()
                    val columnMaterialized = X.a_2.d(composer, columnModifier)
                    // Opens the column while the row is still open, so the column and the trailing
                    // icon become siblings inside the row.
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    L.d_2.S(composer, setLocalMap, columnLocalMap)
                    if (composer.O || composer.L() != columnKeyHash) {
                        B.j_2.r(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    L.d_2.S(composer, setModifier, columnMaterialized)
                    // Title text that passes the color e0.t_2.c and J0.k_2.j in the sixth
                    // argument. These extra arguments give it the trailing numbers 196998, 0,
                    // 131034.
                    I.M3_2.b("Промокод", null, e0.t_2.c, 0L, null, J0.k_2.j,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034)
                    val muted = Dimens.mutedTint
                    // The subtitle uses field l of the same I.S3 value read with key I.T3.a.
                    // Branch 1 takes field o of that value instead. A non-I.S3 value throws
                    // ClassCastException here too.
                    I.M3_2.b("Введите код и получите бонусы",
                        null, muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.l(I.T3.a) as I.S3).l, composer, 6, 0, 65530)
                    // Closes the column. The trailing icon on the next line must come after this
                    // close so that it lands in the row rather than under the subtitle.
                    composer.q(true)
                    // Trailing icon from V2.a_2.U(), tinted with the same muted color as the
                    // subtitle.
                    I.b1_2.a(V2.a_2.U(), null, null, muted, composer, 48, 4)
                    // Closes the row, balancing the first Z(). Two Z() calls in this branch are
                    // matched by these two q(true) calls.
                    composer.q(true)
                }
                return unit
            }
        }
    }

    /**
     * One shared instance exists for each variant from 0 to 29. Their names are labels only: the
     * branch drawn depends solely on the number passed in. For example, newReplyDialog draws a
     * single padded text line.
     */
    companion object {
        @JvmField val writeMessageHint = ScreenContentLambda(0)
        @JvmField val newReplyDialog = ScreenContentLambda(1)
        @JvmField val chatInputHint = ScreenContentLambda(2)
        @JvmField val chatWithSupportSheet = ScreenContentLambda(3)
        @JvmField val callHelpPrompt = ScreenContentLambda(4)
        @JvmField val dispatcherSignalText = ScreenContentLambda(5)
        @JvmField val raisePricePrompt = ScreenContentLambda(6)
        @JvmField val ownSumPrompt = ScreenContentLambda(7)
        @JvmField val supportPhoneButton = ScreenContentLambda(8)
        /**
         * Variant 9 draws nothing in either path.
         */
        @JvmField val emptyContent = ScreenContentLambda(9)
        @JvmField val cancelReasonPrompt = ScreenContentLambda(10)
        @JvmField val commentOptionalPrompt = ScreenContentLambda(11)
        @JvmField val fullscreenIcon = ScreenContentLambda(12)
        @JvmField val myLocationIcon = ScreenContentLambda(13)
        @JvmField val backButton = ScreenContentLambda(14)
        @JvmField val cancelOrderPrompt = ScreenContentLambda(15)
        @JvmField val addAddressPrompt = ScreenContentLambda(16)
        @JvmField val editAddressIcon = ScreenContentLambda(17)
        @JvmField val backButtonAfterEdit = ScreenContentLambda(18)
        @JvmField val deleteAddressIcon = ScreenContentLambda(19)
        @JvmField val exampleAddressName = ScreenContentLambda(20)
        @JvmField val backButtonAfterName = ScreenContentLambda(21)
        @JvmField val clearAddressButton = ScreenContentLambda(22)
        @JvmField val enterAddressPrompt = ScreenContentLambda(23)
        @JvmField val searchIcon = ScreenContentLambda(24)
        @JvmField val chatSupportButton = ScreenContentLambda(25)
        @JvmField val promoCodePrompt = ScreenContentLambda(26)
        @JvmField val codePrompt = ScreenContentLambda(27)
        @JvmField val backButtonFinal = ScreenContentLambda(28)
        /**
         * Variant 29 has no case of its own and is drawn by the else branch.
         */
        @JvmField val promoCodeEntryScreen = ScreenContentLambda(29)
    }
}
