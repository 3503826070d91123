package app.ui

import android.content.Context
import app.compose.AlertPrefs
import app.compose.Palette
import app.time.TimeLabels
import ru.allelin.core.DriverBrief
import ru.allelin.core.Order
import java.time.ZoneId

/**
 * Composable content shared by several order screens; [kind] selects which block is emitted
 * and how the captured values are read.
 */
class OrderScreenContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Reorders the arguments into the slots that kind 2 reads: first is the view model, second the
     * driver, third the name and fourth the order.
     */
    constructor(driver: DriverBrief, driverName: String, order: Order, viewModel: TripViewModel) :
        this(viewModel, driver, driverName, order, 2)

    /**
     * Reorders the arguments into the slots that the rating block reads: second is the rating,
     * third the selected tags and fourth the comment, so the argument order differs from the slot
     * order.
     */
    constructor(order: Order, comment: L.c0_2, rating: L.c0_2, selectedTags: L.c0_2) :
        this(order, rating, selectedTags, comment, 3)

    /**
     * The captured callbacks are cast to function types, and those casts are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, flags: Any?): Any? {
        // Identity marker used with composer.L(): a callback is rebuilt and stored with f0 when an
        // input changed or the stored value is this marker. Otherwise the stored callback is
        // reused.
        val empty = L.l_2.a
        when (kind) {
            0 -> {
                // Pickup time row
                val composer = composerArg as L.p_2
                // When the low two bits of flags equal 2 and composer.C() returns true, nothing is
                // emitted and only composer.Q() runs. Any other flags value builds the block.
                if (((flags as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val viewModel = first as TripViewModel
                    // A missing scheduled time shows "Сейчас" instead of a formatted time.
                    val timeLabel = viewModel.scheduledAt()?.let { TimeLabels.formatOrderTime(it) } ?: "Сейчас"
                    composer.V(-560383109)
                    val zone = second as ZoneId
                    val zoneChanged = composer.i(zone)
                    val context = third as Context
                    // The picker callback is rebuilt only when zone or context reports a change.
                    val changed = zoneChanged or composer.i(context)
                    var onPickTime = composer.L()
                    if (changed || onPickTime === empty) {
                        onPickTime = TimePickerAction(zone, context, fourth as L.c0_2, 0)
                        composer.f0(onPickTime)
                    }
                    val onChange = onPickTime as () -> Unit
                    composer.q(false)
                    composer.V(-560380748)
                    // The trailing slot is filled only for a scheduled order, so an immediate
                    // order has no trailing content.
                    val trailing = if (viewModel.scheduledAt() != null) {
                        T.f_2.b(662045112, TripViewModelContent(viewModel, 6), composer)
                    } else {
                        null
                    }
                    composer.q(false)
                    SummaryRows.summaryRow("Подача", timeLabel, onChange, null, trailing, composer, 6, 8)
                }
            }
            1 -> {
                // Menu entries
                val composer = composerArg as L.p_2
                if (((flags as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    composer.V(-1235156913)
                    // With no order, the active-trip entry is left out and the menu starts at
                    // history.
                    val order = first as Order?
                    if (order != null) {
                        GeoMath.menuItem(
                            D3.l_2.F(),
                            "Активная поездка #" + order.number,
                            second as () -> Unit,
                            null, true, false, false, 0, composer, 24576, 232
                        )
                    }
                    composer.q(false)

                    // The history icon is built once and cached
                    var historyIcon = z1.s_2.i
                    // The icon is kept in z1.s_2.i after the first build, so the path below runs
                    // only while that field is null. Later passes and other instances reuse the
                    // same object.
                    if (historyIcon == null) {
                        val builder = k0.d_2("Outlined.History", false)
                        val fillBrush = e0.Q_2(e0.t_2.b)
                        val pathBuilder = L.R0_2(1)
                        pathBuilder.j(13f, 3f)
                        pathBuilder.e(-4.97f, 0f, -9f, 4.03f, -9f, 9f)
                        pathBuilder.h(1f, 12f)
                        pathBuilder.i(3.89f, 3.89f)
                        pathBuilder.i(0.07f, 0.14f)
                        pathBuilder.h(9f, 12f)
                        pathBuilder.h(6f, 12f)
                        pathBuilder.e(0f, -3.87f, 3.13f, -7f, 7f, -7f)
                        pathBuilder.l(7f, 3.13f, 7f, 7f)
                        pathBuilder.l(-3.13f, 7f, -7f, 7f)
                        pathBuilder.e(-1.93f, 0f, -3.68f, -0.79f, -4.94f, -2.06f)
                        pathBuilder.i(-1.42f, 1.42f)
                        pathBuilder.d(8.27f, 19.99f, 10.51f, 21f, 13f, 21f)
                        pathBuilder.e(4.97f, 0f, 9f, -4.03f, 9f, -9f)
                        pathBuilder.l(-4.03f, -9f, -9f, -9f)
                        pathBuilder.c()
                        pathBuilder.j(12f, 8f)
                        pathBuilder.o(5f)
                        pathBuilder.i(4.25f, 2.52f)
                        pathBuilder.i(0.77f, -1.28f)
                        pathBuilder.i(-3.52f, -2.09f)
                        pathBuilder.h(13.5f, 8f)
                        pathBuilder.c()
                        // The path is attached with fillBrush before b() is called, so the built
                        // icon carries the fill.
                        k0.d_2.a(builder, pathBuilder.f, fillBrush)
                        historyIcon = builder.b()
                        z1.s_2.i = historyIcon
                    }

                    GeoMath.menuItem(
                        historyIcon,
                        "История поездок",
                        third as () -> Unit,
                        null, true, false, false, 0, composer, 24624, 232
                    )
                    // Unlike the two entries above, this one passes a subtitle and false in the
                    // fifth argument.
                    GeoMath.menuItem(
                        V2.a_2.T(),
                        "Промокод",
                        fourth as () -> Unit,
                        "Введите код и получите бонусы",
                        false, false, false, 0, composer, 3120, 240
                    )
                }
            }
            2 -> {
                // Driver and vehicle summary
                val composer = composerArg as L.p_2
                if (((flags as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val modifier = X.l_2.a
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(modifier, 14f)
                    val centerVertically = X.b_2.p
                    val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = X.a_2.d(composer, rowModifier)
                    val constructor = v0.j_2.b
                    // A node is created with constructor when composer.O is true; otherwise i0()
                    // is called. The same sequence repeats for every row and column in this class.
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
                    // The hash is written only when composer.O is true or the stored value differs
                    // from rowHash.
                    if (composer.O || composer.L() != rowHash) {
                        B.j_2.r(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, rowMaterialized)

                    val driver = second as DriverBrief
                    z1.s_2.k(driver.avatar, composer, 0)

                    val columnModifier = androidx.compose.foundation.layout.b_2.m(modifier, 12f, 0f, 0f, 0f, 14)
                    val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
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

                    val nameColor = e0.t_2.c
                    val nameStyle = (composer.l(I.T3.a) as I.S3).h
                    I.M3_2.b(
                        third as String, null, nameColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        nameStyle, composer, 384, 0, 65530
                    )

                    val order = fourth as Order
                    composer.V(-2030579553)
                    val vehicle = order.vehicle
                    // A vehicle-less order shows neither the description nor the plate.
                    if (vehicle != null) {
                        // Blank parts are dropped and the rest are joined with single spaces. For
                        // example, "red", " ", "X1" gives "red X1". If all three parts are blank,
                        // an empty line is still emitted.
                        val description = listOf(vehicle.color, vehicle.brand, vehicle.model)
                            .filter { it.isNotBlank() }
                            .joinToString(" ")
                        val typography = I.T3.a
                        I.M3_2.b(
                            description, null, AppColors.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.l(typography) as I.S3).l, composer, 0, 0, 65530
                        )
                        val plateColor = e0.t_2.c
                        val plateStyle = (composer.l(typography) as I.S3).i
                        I.M3_2.b(
                            vehicle.plateNumber, null, plateColor, 0L, null, J0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, plateStyle, composer, 196992, 0, 65498
                        )
                    }
                    composer.q(false)

                    composer.V(-2030554728)
                    val rating = driver.rating
                    if (rating != null) {
                        // String.format uses the default locale, so 4.86 becomes "★ 4.9" or "★
                        // 4,9" depending on the decimal separator. A null rating shows no line.
                        I.M3_2.b(
                            String.format("★ %.1f", rating.toDouble()), null, Palette.star, m2.a_2.I(12),
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                        )
                    }
                    composer.q(false)

                    AlertPrefs.content(first as TripViewModel, order.driverContact, null, composer, 0, 4)
                    // Two q(true) calls, one for each Z() opened above: the column first, then the
                    // row.
                    composer.q(true)
                    composer.q(true)
                }
            }
            else -> {
                // Trip rating: stars, tags and comment
                val composer = composerArg as L.p_2
                // This is the inverse of the check in the other branches. The block returns early,
                // so composer.Q() below runs only when the block is not built.
                if (((flags as Number).toInt() and 3) != 2 || !composer.C()) {
                    val modifier = X.l_2.a
                    val columnModifier = a.a_2.i0(
                        androidx.compose.foundation.layout.c_2.f(modifier, 0f, 360f, 1),
                        a.a_2.f0(composer)
                    )
                    val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = X.a_2.d(composer, columnModifier)
                    val constructor = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = v0.j_2.e
                    L.d_2.S(composer, setLocals, columnLocals)
                    val setHash = v0.j_2.g
                    if (composer.O || composer.L() != columnHash) {
                        B.j_2.r(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, columnMaterialized)

                    I.M3_2.b(
                        GeoMath.orderSummary(first as Order), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070
                    )

                    val topPadding = 12f
                    val starsModifier = androidx.compose.foundation.layout.b_2.m(modifier, 0f, topPadding, 0f, 0f, 13)
                    val starsArrangement = s.g_2(4f)
                    val topAlignment = X.b_2.o
                    val starsPolicy = s.h0_2.b(starsArrangement, topAlignment, composer, 6)
                    val starsHash = composer.P
                    val starsLocals = composer.n()
                    val starsMaterialized = X.a_2.d(composer, starsModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, starsPolicy)
                    L.d_2.S(composer, setLocals, starsLocals)
                    if (composer.O || composer.L() != starsHash) {
                        B.j_2.r(starsHash, composer, starsHash, setHash)
                    }
                    L.d_2.S(composer, setModifier, starsMaterialized)

                    composer.V(-1219667339)
                    val rating = second as L.c0_2
                    // There is one button per star value from 1 to 5. Each callback is rebuilt
                    // only when the rating holder or its star number reports a change.
                    for (stars in 1..5) {
                        composer.V(1207456496)
                        val changed = composer.g(rating) or composer.e(stars)
                        var onStarClick = composer.L()
                        if (changed || onStarClick === empty) {
                            onStarClick = ActionRunner(stars, 2, rating)
                            composer.f0(onStarClick)
                        }
                        val onClick = onStarClick as () -> Unit
                        composer.q(false)
                        I.g1_2.g(
                            onClick, androidx.compose.foundation.layout.c_2.k(modifier, 48f), false, null, null,
                            T.f_2.b(-1397630744, StarContent(stars, rating), composer), composer, 196656, 28
                        )
                    }
                    composer.q(false)
                    composer.q(true)

                    composer.V(-1722881051)
                    // rating.value must be a Number or the cast throws. Values outside 1..5, such
                    // as an initial 0, hide the tags and the comment field.
                    val selectedStars = (rating.value as Number).toInt()
                    if (selectedStars in 1..5) {
                        // Low ratings offer complaints, high ratings offer compliments
                        val tags = if ((rating.value as Number).toInt() <= 3) {
                            listOf(
                                "late" to "Опоздал",
                                "dirty" to "Грязная машина",
                                "rude" to "Грубость",
                                "dangerous" to "Опасное вождение",
                                "route" to "Неверный маршрут"
                            )
                        } else {
                            listOf(
                                "polite" to "Вежливый",
                                "clean" to "Чистая машина",
                                "fast" to "Быстро приехал",
                                "safe_drive" to "Аккуратно вёл",
                                "helpful" to "Помог с сумками"
                            )
                        }

                        I.M3_2.b(
                            "Что отметить?",
                            androidx.compose.foundation.layout.b_2.m(modifier, 0f, topPadding, 0f, 0f, 13),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.l(I.T3.a) as I.S3).m, composer, 54, 0, 65532
                        )

                        val chipsScroll = a.a_2.Y(modifier, a.a_2.f0(composer))
                        val chipSpacing = 8f
                        val chipsModifier = androidx.compose.foundation.layout.b_2.m(chipsScroll, 0f, chipSpacing, 0f, 0f, 13)
                        val chipsPolicy = s.h0_2.b(s.g_2(chipSpacing), topAlignment, composer, 6)
                        val chipsHash = composer.P
                        val chipsLocals = composer.n()
                        val chipsMaterialized = X.a_2.d(composer, chipsModifier)
                        val chipsConstructor = v0.j_2.b
                        composer.Z()
                        if (composer.O) {
                            composer.m(chipsConstructor)
                        } else {
                            composer.i0()
                        }
                        L.d_2.S(composer, v0.j_2.f, chipsPolicy)
                        L.d_2.S(composer, v0.j_2.e, chipsLocals)
                        val chipsSetHash = v0.j_2.g
                        if (composer.O || composer.L() != chipsHash) {
                            B.j_2.r(chipsHash, composer, chipsHash, chipsSetHash)
                        }
                        L.d_2.S(composer, v0.j_2.d, chipsMaterialized)

                        composer.V(-1219609310)
                        // Each chip is marked selected by checking its key against the list in
                        // selectedTags. That value must be a List or the cast throws.
                        for ((tag, label) in tags) {
                            val selectedTags = third as L.c0_2
                            val selected = (selectedTags.value as List<*>).contains(tag)
                            composer.V(1207515904)
                            // The toggle is rebuilt only when the selection holder or the tag key
                            // reports a change.
                            val changed = composer.g(selectedTags) or composer.g(tag)
                            var onToggle = composer.L()
                            if (changed || onToggle === empty) {
                                onToggle = TagToggle(tag, 7, selectedTags)
                                composer.f0(onToggle)
                            }
                            val onClick = onToggle as () -> Unit
                            composer.q(false)
                            V2.a_2.o(label, selected, false, onClick, composer, 0, 4)
                        }
                        composer.q(false)
                        composer.q(true)

                        val comment = fourth as L.c0_2
                        // comment.value must be a non-null String, or the cast throws.
                        val commentText = comment.value as String
                        val fieldModifier = androidx.compose.foundation.layout.b_2.m(
                            androidx.compose.foundation.layout.c_2.a, 0f, chipSpacing, 0f, 0f, 13
                        )
                        composer.V(-1722828837)
                        val commentChanged = composer.g(comment)
                        var onCommentChange = composer.L()
                        // The change handler depends only on the comment holder, so typing does
                        // not rebuild it.
                        if (commentChanged || onCommentChange === empty) {
                            onCommentChange = FieldChangeHandler(6, comment)
                            composer.f0(onCommentChange)
                        }
                        val onValueChange = onCommentChange as (String) -> Unit
                        composer.q(false)
                        I.n2_2.a(
                            commentText, onValueChange, fieldModifier, false, false, null, null,
                            OrderLambdas.commentPlaceholder, null, null, null, null, null, false, null, null, null, false,
                            4, 2, null, null, null, composer, 12583296, 905969664, 0, 7602040
                        )
                    }
                    // These calls close the group opened at -1722881051 and the outer column. They
                    // run whether or not a rating was chosen.
                    composer.q(false)
                    composer.q(true)
                    // Returning here keeps composer.Q() below from running after the block was
                    // built.
                    return Unit
                }
                composer.Q()
            }
        }
        return Unit
    }
}
