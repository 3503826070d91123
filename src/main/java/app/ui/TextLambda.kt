package app.ui

import app.theme.ThemeColors

/**
 * Renders one text layout chosen by mode, which is fixed at construction. The meaning of text
 * depends on mode: inserted into a template (0), a key to look up (3), a date value (4), a number
 * with a suffix (5, 6), or shown as is (all others).
 */
class TextLambda(
    val text: String,
    val mode: Int,
) : Function2<L.p_2, Int, Unit> {
    /**
     * Every branch starts with the same guard and returns at its end, so no branch falls into
     * another. The base modifier is used only by modes 3, 4, 8 and 10.
     */
    override fun invoke(composer: L.p_2, changed: Int) {
        val modifier = X.l_2.a
        when (mode) {
            0 -> {
                // Only the lowest two bits of changed matter here. For example, changed = 6
                // (binary 110) gives 2, so the result of composer.C() decides; changed = 7 gives
                // 3, so content is always emitted. When the guard holds, only composer.Q() runs
                // and no text is drawn.
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // text is spliced into a fixed template, so an empty text still produces the
                    // rest of the label.
                    I.b1_2.a(
                        a.a_2.V(),
                        "\u0423\u043a\u0430\u0437\u0430\u0442\u044c $text \u043d\u0430 \u043a\u0430\u0440\u0442\u0435",
                        null,
                        AppColors.accent,
                        composer,
                        0,
                        4
                    )
                }
                return
            }

            // Modes 1, 2, 7, 9 and the fallback make identical calls, but each is a separate copy,
            // so editing one leaves the others unchanged.
            1 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
                return
            }

            2 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
                return
            }

            3 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    var title = text
                    // Matching is exact and case-sensitive. A key outside the ten listed, such as
                    // "Safe_drive", falls through and is shown unchanged as the raw text.
                    when (title) {
                        "safe_drive" -> title = "\u0410\u043a\u043a\u0443\u0440\u0430\u0442\u043d\u043e \u0432\u0451\u043b"
                        "dangerous" -> title = "\u041e\u043f\u0430\u0441\u043d\u043e\u0435 \u0432\u043e\u0436\u0434\u0435\u043d\u0438\u0435"
                        "fast" -> title = "\u0411\u044b\u0441\u0442\u0440\u043e \u043f\u0440\u0438\u0435\u0445\u0430\u043b"
                        "helpful" -> title = "\u041f\u043e\u043c\u043e\u0433 \u0441 \u0441\u0443\u043c\u043a\u0430\u043c\u0438"
                        "rude" -> title = "\u0413\u0440\u0443\u0431\u043e\u0441\u0442\u044c"
                        "clean" -> title = "\u0427\u0438\u0441\u0442\u0430\u044f \u043c\u0430\u0448\u0438\u043d\u0430"
                        "dirty" -> title = "\u0413\u0440\u044f\u0437\u043d\u0430\u044f \u043c\u0430\u0448\u0438\u043d\u0430"
                        "late" -> title = "\u041e\u043f\u043e\u0437\u0434\u0430\u043b"
                        "route" -> title = "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442"
                        "polite" -> title = "\u0412\u0435\u0436\u043b\u0438\u0432\u044b\u0439 \u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c"
                    }

                    val color = AppColors.secondaryText
                    // The value from composer.l is cast to I.S3. The cast throws
                    // ClassCastException if the lookup yields any other type; the same holds for
                    // every such lookup below.
                    val style = (composer.l(I.T3.a) as I.S3).o
                    I.M3_2.b(
                        title,
                        androidx.compose.foundation.layout.b_2.j(modifier, 8f, 3f),
                        color,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        48,
                        0,
                        65528
                    )
                }
                return
            }

            4 -> {
                if ((3 and changed) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // Mode 4 builds a row holding a column of two texts followed by an icon. The
                    // steps for each container must stay in this order: create or reuse, then set
                    // the policy, the locals, the hash and the modifier.
                    val rowModifier = androidx.compose.foundation.layout.b_2.j(modifier, 16f, 12f)
                    val verticalAlignment = X.b_2.p
                    val rowPolicy = s.h0_2.b(s.j_2.a, verticalAlignment, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = X.a_2.d(composer, rowModifier)
                    val constructor = v0.j_2.b
                    // composer.O selects between creating a node with constructor and calling
                    // i0(); exactly one of the two runs.
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = v0.j_2.e
                    L.d_2.S(composer, setLocals, rowLocals)
                    val setHash = v0.j_2.g
                    // The hash step runs when composer.O is true or the stored value differs from
                    // rowHash, and is skipped otherwise.
                    if (composer.O || composer.L() != rowHash) {
                        B.j_2.r(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, rowMaterialized)
                    // The column reuses constructor, setMeasurePolicy, setLocals, setHash and
                    // setModifier from the row, so these must be obtained before this point.
                    val columnModifier = s.k0_2.a.b(modifier, 1.0f, true)
                    val horizontalAlignment = X.b_2.r
                    val columnPolicy = s.s_2.a(s.j_2.c, horizontalAlignment, composer, 48)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = X.a_2.d(composer, columnModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    L.d_2.S(composer, setLocals, columnLocals)
                    if (composer.O || composer.L() != columnHash) {
                        B.j_2.r(columnHash, composer, columnHash, setHash)
                    }
                    L.d_2.S(composer, setModifier, columnMaterialized)
                    val typography = I.T3.a
                    val labelStyle = (composer.l(typography) as I.S3).n
                    I.M3_2.b(
                        "\u0414\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f",
                        null,
                        (composer.l(I.p0_2.a) as I.n0_2).s,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        labelStyle,
                        composer,
                        6,
                        0,
                        65530
                    )
                    // isBlank also treats whitespace-only text as empty. For example, "  " shows
                    // the placeholder instead of spaces.
                    I.M3_2.b(
                        if (text.isBlank()) "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0430\u0442\u0443" else text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.l(typography) as I.S3).j,
                        composer,
                        0,
                        0,
                        65534
                    )
                    // This call must stay between the second text and the icon. It ends the
                    // column's steps, so the icon below is emitted after the column, not inside
                    // it.
                    composer.q(true)
                    // Calendar icon is built once and cached
                    var imageVector = H1.f_2.c
                    if (imageVector == null) {
                        val builder = k0.d_2("Filled.CalendarMonth", false)
                        val fillType = k0.A_2.a
                        val fill = e0.Q_2(e0.t_2.b)
                        val pathBuilder = L.R0_2(1)
                        pathBuilder.j(19f, 4f)
                        pathBuilder.g(-1f)
                        pathBuilder.n(2f)
                        pathBuilder.g(-2f)
                        pathBuilder.o(2f)
                        pathBuilder.f(8f)
                        pathBuilder.n(2f)
                        pathBuilder.f(6f)
                        pathBuilder.o(2f)
                        pathBuilder.f(5f)
                        pathBuilder.d(3.89f, 4f, 3.01f, 4.9f, 3.01f, 6f)
                        pathBuilder.h(3f, 20f)
                        pathBuilder.e(0f, 1.1f, 0.89f, 2f, 2f, 2f)
                        pathBuilder.g(14f)
                        pathBuilder.e(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        pathBuilder.n(6f)
                        pathBuilder.d(21f, 4.9f, 20.1f, 4f, 19f, 4f)
                        pathBuilder.c()
                        pathBuilder.j(19f, 20f)
                        pathBuilder.f(5f)
                        pathBuilder.n(10f)
                        pathBuilder.g(14f)
                        pathBuilder.n(20f)
                        pathBuilder.c()
                        pathBuilder.j(9f, 14f)
                        pathBuilder.f(7f)
                        pathBuilder.o(-2f)
                        pathBuilder.g(2f)
                        pathBuilder.n(14f)
                        pathBuilder.c()
                        pathBuilder.j(13f, 14f)
                        pathBuilder.g(-2f)
                        pathBuilder.o(-2f)
                        pathBuilder.g(2f)
                        pathBuilder.n(14f)
                        pathBuilder.c()
                        pathBuilder.j(17f, 14f)
                        pathBuilder.g(-2f)
                        pathBuilder.o(-2f)
                        pathBuilder.g(2f)
                        pathBuilder.n(14f)
                        pathBuilder.c()
                        pathBuilder.j(9f, 18f)
                        pathBuilder.f(7f)
                        pathBuilder.o(-2f)
                        pathBuilder.g(2f)
                        pathBuilder.n(18f)
                        pathBuilder.c()
                        pathBuilder.j(13f, 18f)
                        pathBuilder.g(-2f)
                        pathBuilder.o(-2f)
                        pathBuilder.g(2f)
                        pathBuilder.n(18f)
                        pathBuilder.c()
                        pathBuilder.j(17f, 18f)
                        pathBuilder.g(-2f)
                        pathBuilder.o(-2f)
                        pathBuilder.g(2f)
                        pathBuilder.n(18f)
                        pathBuilder.c()
                        k0.d_2.a(builder, pathBuilder.f, fill)
                        imageVector = builder.b()
                        H1.f_2.c = imageVector
                    }
                    I.b1_2.a(imageVector, null, null, 0L, composer, 48, 12)
                    // This second q(true) ends the row's steps; it must follow the icon call.
                    composer.q(true)
                }
                return
            }

            5 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // This template puts a space after the comma. For example, "175" becomes "175,
                    // " followed by the suffix.
                    I.M3_2.b(
                        "$text, \u0441\u043c",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
                return
            }

            6 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // This template has no space after the comma. For example, "175" becomes
                    // "175," followed by the suffix.
                    I.M3_2.b(
                        "$text,\u0441\u043c",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
                return
            }

            7 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
                return
            }

            8 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val modifier2 = androidx.compose.foundation.layout.b_2.j(modifier, 14f, 12f)
                    // The color comes from ThemeColors here, while modes 0 and 3 take theirs from
                    // AppColors.
                    val color = ThemeColors.primary
                    val style = (composer.l(I.T3.a) as I.S3).h
                    I.M3_2.b(
                        text,
                        modifier2,
                        color,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        432,
                        0,
                        65528
                    )
                }
                return
            }

            9 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
                return
            }

            10 -> {
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val modifier3 = androidx.compose.foundation.layout.b_2.j(modifier, 12f, 8f)
                    I.M3_2.b(
                        text,
                        modifier3,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        48,
                        0,
                        131068
                    )
                }
                return
            }

            else -> {
                // Any mode outside 0 to 10, negatives included, renders text plainly, like modes
                // 1, 2, 7 and 9.
                if ((changed and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    I.M3_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
                return
            }
        }
    }
}
