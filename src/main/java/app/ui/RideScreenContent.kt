package app.ui

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.format.Labels
import app.theme.Palette
import ru.allelin.core.Place

/**
 * Composable bodies of the order screen; [variant] selects which one is drawn.
 */
class RideScreenContent(
    @JvmField val viewModel: OrderViewModel,
    @JvmField val variant: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Every body in this class opens with this check: composer.Q() replaces the drawing only when
     * the masked flags equal 2 and composer.C() also returns true. For example, flags 6 give 6 and
     * 3 = 2, so composer.C() is consulted. Flags 5 give 1, so the body always draws. composerArg
     * must be an L.p_2 and changedArg a non-null Number, or the casts throw.
     */
    private fun renderCloseButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(-1891711268)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            // The handler is built only when composer.i(viewModel) returns true or the stored
            // value is identical to L.l_2.a. Otherwise the object read back from composer.L() is
            // reused, so an unchanged view model keeps the same handler instance. The same pattern
            // recurs in every body below.
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = ScreenAction(viewModel, 26)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.g(onClick, androidx.compose.foundation.layout.c_2.k(X.l_2.a, 48f), false, null, null,
                MapSheetLabels.closeIcon, composer, 196656, 28)
        }
    }

    private fun renderHeaderContent(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            androidx.compose.material3.a_2.a(viewModel.headerContent,
                androidx.compose.foundation.layout.b_2.m(X.l_2.a, 0f, 0f, 10f, 0f, 11), null, false, null,
                null, composer, 432, 120)
        }
    }

    private fun renderAddStopRow(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            val base = X.l_2.a
            val padded = androidx.compose.foundation.layout.b_2.j(base, 14f, 10f)
            val centerVertically = X.b_2.p
            val rowPolicy = s.h0_2.b(s.j_2.d, centerVertically, composer, 54)
            val rowHash = composer.P
            val rowLocals = composer.n()
            val rowModifier = X.a_2.d(composer, padded)
            val nodeFactory = v0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.i0()
            }
            L.d_2.S(composer, v0.j_2.f, rowPolicy)
            L.d_2.S(composer, v0.j_2.e, rowLocals)
            val setCompositeHash = v0.j_2.g
            if (composer.O || composer.L() != rowHash) {
                B.j_2.r(rowHash, composer, rowHash, setCompositeHash)
            }
            L.d_2.S(composer, v0.j_2.d, rowModifier)
            val addIcon = D3.l_2.B()
            val accent = AppColors.accent
            I.b1_2.a(addIcon, null, androidx.compose.foundation.layout.c_2.k(base, 18f), accent, composer, 432, 0)
            val model = viewModel
            // With no stops the first-stop wording is shown. Otherwise B.j_2.i receives the
            // prefix, the current count and the "/5)" suffix. The 5 exists only in this text, and
            // nothing here compares stops.size against it.
            val title = if (model.stops.isEmpty())
                "Заехать по пути"
            else
                B.j_2.i("Заехать ещё по пути (", model.stops.size, "/5)")
            val textColor = e0.t_2.c
            val style = (composer.l(I.T3.a) as I.S3).m
            val weight = J0.k_2.j
            I.M3_2.b(title, androidx.compose.foundation.layout.b_2.m(base, 8f, 0f, 0f, 0f, 14), textColor, 0L, null,
                weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 197040, 0, 65496)
            composer.q(true)
        }
    }

    private fun renderNoticeRow(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            val base = X.l_2.a
            val padded = androidx.compose.foundation.layout.b_2.j(base, 12f, 6f)
            val centerVertically = X.b_2.p
            val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.n()
            val rowModifier = X.a_2.d(composer, padded)
            val nodeFactory = v0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.i0()
            }
            L.d_2.S(composer, v0.j_2.f, rowPolicy)
            L.d_2.S(composer, v0.j_2.e, rowLocals)
            val setCompositeHash = v0.j_2.g
            if (composer.O || composer.L() != rowHash) {
                B.j_2.r(rowHash, composer, rowHash, setCompositeHash)
            }
            L.d_2.S(composer, v0.j_2.d, rowModifier)
            val rowScope = s.k0_2.a
            val model = viewModel
            val notice = model.noticeText
            val noticeColor = (composer.l(I.p0_2.a) as I.n0_2).z
            val style = (composer.l(I.T3.a) as I.S3).l
            I.M3_2.b(notice, rowScope.b(base, 1f, true), noticeColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, style, composer, 0, 0, 65528)
            composer.V(539306690)
            val viewModelChanged = composer.i(model)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = MenuAction(model, 5)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, androidx.compose.foundation.layout.c_2.a(base, Float.NaN, 48f), false, null, null, null,
                null, null, null, NoticeLabels.actionLabel, composer, 805306416, 508)
            composer.q(true)
        }
    }

    private fun renderTopMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(-664935303)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = MenuAction(viewModel, 22)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, null, false, null, null, null, null, null, null, ProfileLabels.topMenuLabel, composer,
                805306368, 510)
        }
    }

    /**
     * The cast requires infoMessage to hold a non-null String. Any other value, including null,
     * throws here instead of drawing empty text.
     */
    private fun renderInfoText(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            I.M3_2.b(viewModel.infoMessage.value as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }

    private fun renderLogoutButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(-664926355)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                // The bound reference captures the viewModel instance that was current when it was
                // created. That is why a changed viewModel has to force a rebuild rather than
                // reuse the stored reference.
                remembered = viewModel::logout
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, null, false, null, null, null, null, null, null, ProfileLabels.logoutLabel, composer,
                805306368, 510)
        }
    }

    private fun renderCenterMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(-664923653)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = MenuAction(viewModel, 23)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, null, false, null, null, null, null, null, null, ProfileLabels.centerMenuLabel,
                composer, 805306368, 510)
        }
    }

    private fun renderDeleteAccountButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(-664904940)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = viewModel::deleteAccount
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, null, false, null, null, null, null, null, null, ProfileLabels.deleteAccountLabel,
                composer, 805306368, 510)
        }
    }

    private fun renderLowerMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(-664900261)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = MenuAction(viewModel, 24)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, null, false, null, null, null, null, null, null, ProfileLabels.lowerMenuLabel,
                composer, 805306368, 510)
        }
    }

    private fun renderBottomMenuButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(795426428)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = MenuAction(viewModel, 25)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, null, false, null, null, null, null, null, null, ProfileLabels.bottomMenuLabel,
                composer, 805306368, 510)
        }
    }

    /**
     * Draws a padded row with three parts: a 36-unit icon box holding the place icon, a weighted
     * text column with the "Адрес" caption and the selected address, and a trailing icon from
     * V2.a_2.U().
     */
    private fun renderAddressRow(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            val base = X.l_2.a
            val rowPadding = 14f
            val padded = androidx.compose.foundation.layout.b_2.j(base, rowPadding, rowPadding)
            val centerVertically = X.b_2.p
            val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.n()
            val rowModifier = X.a_2.d(composer, padded)
            val nodeFactory = v0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = v0.j_2.f
            L.d_2.S(composer, setMeasurePolicy, rowPolicy)
            val setLocalMap = v0.j_2.e
            L.d_2.S(composer, setLocalMap, rowLocals)
            val setCompositeHash = v0.j_2.g
            if (composer.O || composer.L() != rowHash) {
                B.j_2.r(rowHash, composer, rowHash, setCompositeHash)
            }
            val setModifier = v0.j_2.d
            L.d_2.S(composer, setModifier, rowModifier)
            val rowScope = s.k0_2.a
            val iconBoxModifier = androidx.compose.foundation.a_2.b(
                m2.a_2.p(androidx.compose.foundation.layout.c_2.k(base, 36f), x.e_2.a),
                AppColors.iconBackground, e0.J_2.a,
            )
            val boxPolicy = s.n_2.e(X.b_2.j, false)
            val boxHash = composer.P
            val boxLocals = composer.n()
            val boxModifier = X.a_2.d(composer, iconBoxModifier)
            composer.Z()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.i0()
            }
            L.d_2.S(composer, setMeasurePolicy, boxPolicy)
            L.d_2.S(composer, setLocalMap, boxLocals)
            if (composer.O || composer.L() != boxHash) {
                B.j_2.r(boxHash, composer, boxHash, setCompositeHash)
            }
            L.d_2.S(composer, setModifier, boxModifier)
            // The outlined place icon is built once and cached in the icon holder.
            var placeIcon = H2.o_2.e
            // The icon is built only while the holder field is null. Every later address row, in
            // any instance of this class, reuses the stored vector.
            if (placeIcon == null) {
                val builder = k0.d_2("Outlined.Place", false)
                val fillType = k0.A_2.a
                val fill = e0.Q_2(e0.t_2.b)
                val path = L.R0_2(1)
                path.j(12.0f, 12.0f)
                path.e(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                path.l(0.9f, -2.0f, 2.0f, -2.0f)
                path.l(2.0f, 0.9f, 2.0f, 2.0f)
                path.l(-0.9f, 2.0f, -2.0f, 2.0f)
                path.c()
                path.j(18.0f, 10.2f)
                path.d(18.0f, 6.57f, 15.35f, 4.0f, 12.0f, 4.0f)
                path.l(-6.0f, 2.57f, -6.0f, 6.2f)
                path.e(0.0f, 2.34f, 1.95f, 5.44f, 6.0f, 9.14f)
                path.e(4.05f, -3.7f, 6.0f, -6.8f, 6.0f, -9.14f)
                path.c()
                path.j(12.0f, 2.0f)
                path.e(4.2f, 0.0f, 8.0f, 3.22f, 8.0f, 8.2f)
                path.e(0.0f, 3.32f, -2.67f, 7.25f, -8.0f, 11.8f)
                path.e(-5.33f, -4.55f, -8.0f, -8.48f, -8.0f, -11.8f)
                path.d(4.0f, 5.22f, 7.8f, 2.0f, 12.0f, 2.0f)
                path.c()
                k0.d_2.a(builder, path.f, fill)
                placeIcon = builder.b()
                H2.o_2.e = placeIcon
            }
            val accent = AppColors.accent
            I.b1_2.a(placeIcon, null, androidx.compose.foundation.layout.c_2.k(base, 19f), accent, composer, 432, 0)
            composer.q(true)
            val textColumnModifier = androidx.compose.foundation.layout.b_2.m(rowScope.b(base, 1f, true), 12f, 0f,
                0f, 0f, 14)
            val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.n()
            val columnModifier = X.a_2.d(composer, textColumnModifier)
            composer.Z()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.i0()
            }
            L.d_2.S(composer, setMeasurePolicy, columnPolicy)
            L.d_2.S(composer, setLocalMap, columnLocals)
            if (composer.O || composer.L() != columnHash) {
                B.j_2.r(columnHash, composer, columnHash, setCompositeHash)
            }
            L.d_2.S(composer, setModifier, columnModifier)
            val secondaryText = AppColors.secondaryText
            I.M3_2.b("Адрес", null, secondaryText, m2.a_2.I(11), null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 3078, 0, 131058)
            val selected = viewModel.selectedPlace
            // The placeholder appears both when no place is selected and when V2.a_2.o0 returns
            // null for a selected place's address.
            val place = selected.value as Place?
            val addressText = (if (place == null) null else V2.a_2.o0(place.address)) ?: "Укажите адрес"
            // The colour check reads selected.value again instead of looking at addressText. A
            // selected place whose formatted address is null therefore shows the placeholder in
            // e0.t_2.c rather than in the secondary colour.
            I.M3_2.b(addressText, null, if (selected.value as Place? == null) secondaryText else e0.t_2.c, 0L, null,
                null, null, 0L, null, null, 0L, 2, false, 1, 0, null, (composer.l(I.T3.a) as I.S3).j, composer, 0,
                3120, 55290)
            composer.q(true)
            I.b1_2.a(V2.a_2.U(), null, null, secondaryText, composer, 48, 4)
            composer.q(true)
        }
    }

    private fun renderDismissButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(619006893)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = MenuAction(viewModel, 28)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.g(onClick, null, false, null, null, ProfileLabels.dismissIcon, composer, 196608, 30)
        }
    }

    private fun renderApplyPromoButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            val model = viewModel
            // Enabled once the promo is applied or the trimmed code has at least three characters.
            val enabled = !model.isPromoLoading &&
                (model.isPromoApplied || (model.promoCode.value as String).trim().length >= 3)
            val buttonModifier = androidx.compose.foundation.layout.c_2.a(X.l_2.a, Float.NaN, 48f)
            composer.V(-230767540)
            val viewModelChanged = composer.i(model)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = PromoAction(model, 2)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, buttonModifier, enabled, null, null, null, null, null, null,
                T.f_2.b(1118646390, ButtonContent(model, 10), composer), composer, 805306416, 504)
        }
    }

    private fun renderPromoSecondaryButton(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as L.p_2
        if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
            composer.Q()
        } else {
            composer.V(-230743360)
            val viewModelChanged = composer.i(viewModel)
            var remembered = composer.L()
            if (viewModelChanged || remembered === L.l_2.a) {
                remembered = PromoAction(viewModel, 3)
                composer.f0(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.q(false)
            I.g1_2.k(onClick, androidx.compose.foundation.layout.c_2.a(X.l_2.a, Float.NaN, 48f), false, null, null,
                null, null, null, null, ProfileLabels.promoSecondaryLabel, composer, 805306416, 508)
        }
    }

    /**
     * Variants 0 to 5 are drawn inline and 6 to 20 go to the private helpers. Every other value,
     * negatives included, falls through to the promo sheet in the else branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (variant) {
            0 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val model = viewModel
                    // Unlike the promo code, the password is not trimmed. "12345" keeps the button
                    // disabled, while six spaces count as six characters and enable it. isBusy
                    // disables it regardless of length.
                    val canSubmit = !model.isBusy && (model.password.value as String).length >= 6
                    val buttonModifier = androidx.compose.foundation.layout.c_2.a(X.l_2.a, Float.NaN, 48f)
                    composer.V(-808674142)
                    val viewModelChanged = composer.i(model)
                    var remembered = composer.L()
                    if (viewModelChanged || remembered === L.l_2.a) {
                        remembered = ScreenAction(model, 11)
                        composer.f0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.q(false)
                    I.g1_2.k(onClick, buttonModifier, canSubmit, null, null, null, null, null, null,
                        T.f_2.b(-77497950, ButtonContent(model, 0), composer), composer, 805306416, 504)
                }
            }
            1 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val model = viewModel
                    // This button depends only on isBusy. No field content is checked.
                    val enabled = !model.isBusy
                    val buttonModifier = androidx.compose.foundation.layout.c_2.a(X.l_2.a, Float.NaN, 48f)
                    composer.V(-808662718)
                    val viewModelChanged = composer.i(model)
                    var remembered = composer.L()
                    if (viewModelChanged || remembered === L.l_2.a) {
                        remembered = ScreenAction(model, 12)
                        composer.f0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.q(false)
                    I.g1_2.k(onClick, buttonModifier, enabled, null, null, null, null, null, null,
                        AuthLabels.secondaryButtonLabel, composer, 805306416, 504)
                }
            }
            2 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val base = X.l_2.a
                    val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnModifier = X.a_2.d(composer, base)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, columnPolicy)
                    L.d_2.S(composer, v0.j_2.e, columnLocals)
                    val setCompositeHash = v0.j_2.g
                    if (composer.O || composer.L() != columnHash) {
                        B.j_2.r(columnHash, composer, columnHash, setCompositeHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, columnModifier)
                    val model = viewModel
                    val message = model.authMessage.value as String
                    I.M3_2.b(
                        if (message.isBlank())
                            "Этот номер уже используется как водительский. Введите пароль водительского аккаунта, чтобы создать клиентский — аккаунты останутся раздельными."
                        else message,
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                    val passwordValue = model.password.value as String
                    val transformation = K0.t_2()
                    val keyboardOptions = y.L_2(7, 123)
                    val fieldModifier = androidx.compose.foundation.layout.b_2.m(base, 0f, 12f, 0f, 0f, 13)
                    composer.V(1722066759)
                    val viewModelChanged = composer.i(model)
                    var remembered = composer.L()
                    if (viewModelChanged || remembered === L.l_2.a) {
                        remembered = PasswordChangeHandler(model, 14)
                        composer.f0(remembered)
                    }
                    val onValueChange = remembered as (String) -> Unit
                    composer.q(false)
                    I.n2_2.a(passwordValue, onValueChange, fieldModifier, false, false, null, AuthLabels.passwordLabel,
                        null, null, null, null, null, null, false, transformation, keyboardOptions, null, true, 0, 0,
                        null, null, null, composer, 1573248, 12779520, 0, 8208312)
                    composer.q(true)
                }
            }
            3 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val base = X.l_2.a
                    val padded = androidx.compose.foundation.layout.b_2.j(base, 16f, 4f)
                    val columnArrangement = s.j_2.c
                    val startAlignment = X.b_2.r
                    val columnPolicy = s.s_2.a(columnArrangement, startAlignment, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnModifier = X.a_2.d(composer, padded)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    val setLocalMap = v0.j_2.e
                    L.d_2.S(composer, setLocalMap, columnLocals)
                    val setCompositeHash = v0.j_2.g
                    if (composer.O || composer.L() != columnHash) {
                        B.j_2.r(columnHash, composer, columnHash, setCompositeHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, columnModifier)
                    val model = viewModel
                    // The hint wording follows the same mapPickType null check that later chooses
                    // between the address list and the map-picking layout, so the two always
                    // agree.
                    val pStatus = if (model.mapPickType == null) {
                        "Потяните вверх, чтобы вернуть шторку"
                    } else {
                        "Потяните вверх, чтобы отменить выбор"
                    }
                    composer.V(-888778321)
                    val hintChanged = composer.i(model)
                    var hintAction = composer.L()
                    val empty = L.l_2.a
                    if (hintChanged || hintAction === empty) {
                        hintAction = ScreenAction(model, 16)
                        composer.f0(hintAction)
                    }
                    val onHintClick = hintAction as () -> Unit
                    composer.q(false)
                    SheetHeader.dragHint(null, pStatus, 0f, null, onHintClick, composer, 0, 13)
                    val pickTarget = model.mapPickType
                    // Courier and shopping orders use pickup/delivery wording.
                    val isDelivery = model.serviceType == "SHOPPING" || model.serviceType == "COURIER"
                    // A null pickTarget draws the address list with its collapse button. Any
                    // non-null value draws the picking layout with the resolved address and the
                    // confirm and cancel actions.
                    if (pickTarget == null) {
                        composer.V(-1782057325)
                        composer.V(-888769963)
                        // Shopping orders skip the pickup row together with its divider, so the
                        // list starts directly with the destination.
                        if (model.serviceType != "SHOPPING") {
                            val fromLabel = if (isDelivery) "Откуда забрать" else "Откуда"
                            var fromText = model.fromAddress
                            // isBlank also catches whitespace-only addresses, so "   " shows the
                            // map prompt instead of an empty-looking row.
                            if (fromText.isBlank()) {
                                fromText = "Укажите точку на карте"
                            }
                            val fromColor = e0.J_2.d(4278230643L)
                            composer.V(-888760490)
                            val fromChanged = composer.i(model)
                            var fromAction = composer.L()
                            if (fromChanged || fromAction === empty) {
                                fromAction = ScreenAction(model, 17)
                                composer.f0(fromAction)
                            }
                            val onFromClick = fromAction as () -> Unit
                            composer.q(false)
                            AddressRow.addressRow(fromLabel, fromText, fromColor, onFromClick, composer, 384)
                            I.g1_2.f(androidx.compose.foundation.layout.b_2.m(base, 20f, 0f, 0f, 0f, 14), 0f,
                                AppColors.divider, composer, 6, 2)
                        }
                        composer.q(false)
                        // SHOPPING is tested before isDelivery because isDelivery is also true for
                        // SHOPPING. Reversing the order would give shopping orders the courier
                        // wording.
                        val toLabel = if (model.serviceType == "SHOPPING")
                            "Куда привезти"
                        else if (isDelivery)
                            "Куда доставить"
                        else
                            "Куда"
                        var toText = model.toAddress
                        if (toText.isBlank()) {
                            toText = "Укажите точку на карте"
                        }
                        val toColor = Palette.destination
                        composer.V(-888738904)
                        val toChanged = composer.i(model)
                        var toAction = composer.L()
                        if (toChanged || toAction === empty) {
                            toAction = ScreenAction(model, 18)
                            composer.f0(toAction)
                        }
                        val onToClick = toAction as () -> Unit
                        composer.q(false)
                        AddressRow.addressRow(toLabel, toText, toColor, onToClick, composer, 0)
                        composer.V(-888732518)
                        val collapseChanged = composer.i(model)
                        var collapseAction = composer.L()
                        if (collapseChanged || collapseAction === empty) {
                            // Like the other bound references here, collapseMap is tied to the
                            // model captured when it was stored, so the reference is rebuilt
                            // whenever the model changes.
                            collapseAction = model::collapseMap
                            composer.f0(collapseAction)
                        }
                        composer.q(false)
                        val onCollapse = collapseAction as () -> Unit
                        val centerHorizontally = X.b_2.s
                        I.g1_2.k(onCollapse,
                            androidx.compose.foundation.layout.c_2.a(HorizontalAlignElement(centerHorizontally),
                                Float.NaN, 48f), false, null, null, null, null, null, null,
                            MapSheetLabels.collapseLabel, composer, 805306368, 508)
                        composer.q(false)
                    } else {
                        composer.V(-1780629279)
                        val centerVertically = X.b_2.p
                        val rowArrangement = s.j_2.a
                        val rowPolicy = s.h0_2.b(rowArrangement, centerVertically, composer, 48)
                        val rowHash = composer.P
                        val rowLocals = composer.n()
                        val rowModifier = X.a_2.d(composer, base)
                        composer.Z()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, rowPolicy)
                        L.d_2.S(composer, setLocalMap, rowLocals)
                        if (composer.O || composer.L() != rowHash) {
                            B.j_2.r(rowHash, composer, rowHash, setCompositeHash)
                        }
                        L.d_2.S(composer, setModifier, rowModifier)
                        val rowScope = s.k0_2.a
                        val weighted = rowScope.b(base, 1f, true)
                        val titlePolicy = s.s_2.a(columnArrangement, startAlignment, composer, 0)
                        val titleHash = composer.P
                        val titleLocals = composer.n()
                        val titleModifier = X.a_2.d(composer, weighted)
                        composer.Z()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, titlePolicy)
                        L.d_2.S(composer, setLocalMap, titleLocals)
                        if (composer.O || composer.L() != titleHash) {
                            B.j_2.r(titleHash, composer, titleHash, setCompositeHash)
                        }
                        L.d_2.S(composer, setModifier, titleModifier)
                        // Any pickTarget other than "to" gets the pickup title, whatever the
                        // service. A taxi order picking its start therefore reads "Откуда
                        // забрать", while the list row above reads "Откуда". For "to", the
                        // SHOPPING check again has to come before isDelivery.
                        val pickTitle = if (pickTarget != "to")
                            "Откуда забрать"
                        else if (model.serviceType == "SHOPPING")
                            "Куда привезти"
                        else if (isDelivery)
                            "Куда доставить"
                        else
                            "Куда ехать"
                        val typographyLocal = I.T3.a
                        val titleStyle = (composer.l(typographyLocal) as I.S3).h
                        I.M3_2.b(pickTitle, null, 0L, 0L, null, J0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, titleStyle, composer, 196608, 0, 65502)
                        val pickedAddress = model.pickedAddress
                        // While the picked address is blank, the row shows the lookup text.
                        // pickedAddress.value is read twice, once for the check and once for
                        // display.
                        val pickedText = if ((pickedAddress.value as String).isBlank())
                            "Определяем адрес…"
                        else
                            pickedAddress.value as String
                        val secondaryText = AppColors.secondaryText
                        val addressStyle = (composer.l(typographyLocal) as I.S3).k
                        I.M3_2.b(pickedText, androidx.compose.foundation.layout.b_2.m(base, 0f, 2f, 0f, 0f, 13),
                            secondaryText, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                            addressStyle, composer, 48, 3120, 55288)
                        val cancelChanged = B.j_2.u(composer, true, -719308677, model)
                        var cancelAction = composer.L()
                        if (cancelChanged || cancelAction === empty) {
                            cancelAction = model::cancelMapPick
                            composer.f0(cancelAction)
                        }
                        composer.q(false)
                        val onCancel = cancelAction as () -> Unit
                        val buttonHeight = 48f
                        I.g1_2.g(onCancel, androidx.compose.foundation.layout.c_2.k(base, buttonHeight), false, null,
                            null, MapSheetLabels.cancelIcon, composer, 196656, 28)
                        composer.q(true)
                        val spacing = 8f
                        val actionsPadding = androidx.compose.foundation.layout.b_2.m(base, 0f, spacing, 0f, 0f, 13)
                        val actionsPolicy = s.h0_2.b(rowArrangement, centerVertically, composer, 48)
                        val actionsHash = composer.P
                        val actionsLocals = composer.n()
                        val actionsModifier = X.a_2.d(composer, actionsPadding)
                        composer.Z()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, actionsPolicy)
                        L.d_2.S(composer, setLocalMap, actionsLocals)
                        if (composer.O || composer.L() != actionsHash) {
                            B.j_2.r(actionsHash, composer, actionsHash, setCompositeHash)
                        }
                        L.d_2.S(composer, setModifier, actionsModifier)
                        // mapPinSaving drives both the label and the boolean passed right after
                        // the weighted modifier. Both switch back together once saving ends.
                        val pBtn = if (model.mapPinSaving) "Сохраняем…" else "Здесь"
                        composer.V(-719290788)
                        val confirmChanged = composer.i(model)
                        var confirmAction = composer.L()
                        if (confirmChanged || confirmAction === empty) {
                            confirmAction = model::confirmMapPick
                            composer.f0(confirmAction)
                        }
                        composer.q(false)
                        V2.a_2.n(pBtn, confirmAction as () -> Unit, rowScope.b(base, 1f, true), !model.mapPinSaving,
                            false, composer, 0, 16)
                        composer.V(-719284389)
                        val secondCancelChanged = composer.i(model)
                        var secondCancelAction = composer.L()
                        if (secondCancelChanged || secondCancelAction === empty) {
                            // Both cancel controls call cancelMapPick: the icon in the title row
                            // and the text button in the actions row. Each keeps its own
                            // remembered reference, so removing one does not affect the other.
                            secondCancelAction = model::cancelMapPick
                            composer.f0(secondCancelAction)
                        }
                        composer.q(false)
                        I.g1_2.k(secondCancelAction as () -> Unit,
                            androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.b_2.m(base,
                                spacing, 0f, 0f, 0f, 14), Float.NaN, buttonHeight), false, null, null, null, null,
                            null, null, MapSheetLabels.cancelLabel, composer, 805306416, 508)
                        composer.q(true)
                        composer.q(false)
                    }
                    composer.q(true)
                }
            }
            4 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val base = X.l_2.a
                    val padded = androidx.compose.foundation.layout.b_2.j(base, 10f, 8f)
                    val centerVertically = X.b_2.p
                    val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowModifier = X.a_2.d(composer, padded)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, rowPolicy)
                    L.d_2.S(composer, v0.j_2.e, rowLocals)
                    val setCompositeHash = v0.j_2.g
                    if (composer.O || composer.L() != rowHash) {
                        B.j_2.r(rowHash, composer, rowHash, setCompositeHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, rowModifier)
                    // Labels.serviceTitle receives the raw serviceType. Values it does not handle
                    // are passed straight through to it.
                    val serviceTitle = Labels.serviceTitle(viewModel.serviceType)
                    val textColor = e0.t_2.c
                    val style = (composer.l(I.T3.a) as I.S3).n
                    val weight = J0.k_2.j
                    I.M3_2.b(serviceTitle, androidx.compose.foundation.layout.c_2.p(base, 0f, 160f, 1), textColor, 0L,
                        null, weight, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer, 197040, 3120,
                        55256)
                    val changeIcon = D3.l_2.E()
                    val accent = AppColors.accent
                    I.b1_2.a(changeIcon, "Сменить услугу",
                        androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.b_2.m(base, 4f,
                            0f, 0f, 0f, 14), 16f), accent, composer, 432, 0)
                    composer.q(true)
                }
            }
            5 -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val base = X.l_2.a
                    val padded = androidx.compose.foundation.layout.b_2.j(base, 14f, 12f)
                    val centerVertically = X.b_2.p
                    val rowArrangement = s.j_2.a
                    val rowPolicy = s.h0_2.b(rowArrangement, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowModifier = X.a_2.d(composer, padded)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocalMap = v0.j_2.e
                    L.d_2.S(composer, setLocalMap, rowLocals)
                    val setCompositeHash = v0.j_2.g
                    if (composer.O || composer.L() != rowHash) {
                        B.j_2.r(rowHash, composer, rowHash, setCompositeHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, rowModifier)
                    val weighted = s.k0_2.a.b(base, 1f, true)
                    val columnPolicy = s.s_2.a(s.g_2(4f), X.b_2.r, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnModifier = X.a_2.d(composer, weighted)
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    L.d_2.S(composer, setLocalMap, columnLocals)
                    if (composer.O || composer.L() != columnHash) {
                        B.j_2.r(columnHash, composer, columnHash, setCompositeHash)
                    }
                    L.d_2.S(composer, setModifier, columnModifier)
                    composer.V(-560747946)
                    val model = viewModel
                    val isShopping = model.serviceType == "SHOPPING"
                    val rectangle = e0.J_2.a
                    // The pickup line is hidden for shopping orders, matching the list layout, and
                    // also whenever fromPlace is still null.
                    if (!isShopping && model.fromPlace != null) {
                        val linePolicy = s.h0_2.b(rowArrangement, centerVertically, composer, 48)
                        val lineHash = composer.P
                        val lineLocals = composer.n()
                        val lineModifier = X.a_2.d(composer, base)
                        composer.Z()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, linePolicy)
                        L.d_2.S(composer, setLocalMap, lineLocals)
                        if (composer.O || composer.L() != lineHash) {
                            B.j_2.r(lineHash, composer, lineHash, setCompositeHash)
                        }
                        L.d_2.S(composer, setModifier, lineModifier)
                        val dotSize = 8f
                        s.n_2.a(androidx.compose.foundation.a_2.b(m2.a_2.p(
                            androidx.compose.foundation.layout.c_2.k(base, dotSize), x.e_2.a),
                            e0.J_2.d(4278230643L), rectangle), composer, 0)
                        // fromPlace is read again here. The `!!` relies on it still being non-null
                        // after the check above within the same pass.
                        val place = model.fromPlace!!
                        val placeText = Labels.shortAddress(place.address)
                        val textColor = e0.t_2.c
                        val style = (composer.l(I.T3.a) as I.S3).k
                        I.M3_2.b(placeText, androidx.compose.foundation.layout.b_2.m(base, dotSize, 0f, 0f, 0f, 14),
                            textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer,
                            432, 3120, 55288)
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.V(-560724094)
                    // The stops line appears only for a non-empty list. The cast below requires
                    // the first element to be a Place.
                    if (!model.stops.isEmpty()) {
                        val linePolicy = s.h0_2.b(rowArrangement, centerVertically, composer, 48)
                        val lineHash = composer.P
                        val lineLocals = composer.n()
                        val lineModifier = X.a_2.d(composer, base)
                        composer.Z()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, linePolicy)
                        L.d_2.S(composer, setLocalMap, lineLocals)
                        if (composer.O || composer.L() != lineHash) {
                            B.j_2.r(lineHash, composer, lineHash, setCompositeHash)
                        }
                        L.d_2.S(composer, setModifier, lineModifier)
                        val dotSize = 8f
                        s.n_2.a(androidx.compose.foundation.a_2.b(m2.a_2.p(
                            androidx.compose.foundation.layout.c_2.k(base, dotSize), x.e_2.a),
                            Palette.stop, rectangle), composer, 0)
                        // Exactly one stop shows its short address. With two or more, the count
                        // and the "Остановок: " prefix are passed to B.j_2.h and no individual
                        // address is shown.
                        val stopsText = if (model.stops.size == 1)
                            Labels.shortAddress((model.stops.first() as Place).address)
                        else
                            B.j_2.h(model.stops.size, "Остановок: ")
                        val secondaryText = AppColors.secondaryText
                        val style = (composer.l(I.T3.a) as I.S3).l
                        I.M3_2.b(stopsText, androidx.compose.foundation.layout.b_2.m(base, dotSize, 0f, 0f, 0f, 14),
                            secondaryText, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                            composer, 48, 3120, 55288)
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.V(-560698890)
                    // The destination line uses J0.k_2.j as its weight, unlike the pickup and stop
                    // lines, so the destination stands out in the summary.
                    if (model.toPlace != null) {
                        val linePolicy = s.h0_2.b(rowArrangement, centerVertically, composer, 48)
                        val lineHash = composer.P
                        val lineLocals = composer.n()
                        val lineModifier = X.a_2.d(composer, base)
                        composer.Z()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, linePolicy)
                        L.d_2.S(composer, setLocalMap, lineLocals)
                        if (composer.O || composer.L() != lineHash) {
                            B.j_2.r(lineHash, composer, lineHash, setCompositeHash)
                        }
                        L.d_2.S(composer, setModifier, lineModifier)
                        val dotSize = 8f
                        s.n_2.a(androidx.compose.foundation.a_2.b(m2.a_2.p(
                            androidx.compose.foundation.layout.c_2.k(base, dotSize), x.e_2.a),
                            Palette.destination, rectangle), composer, 0)
                        val place = model.toPlace!!
                        val placeText = Labels.shortAddress(place.address)
                        val textColor = e0.t_2.c
                        val weight = J0.k_2.j
                        val style = (composer.l(I.T3.a) as I.S3).k
                        I.M3_2.b(placeText, androidx.compose.foundation.layout.b_2.m(base, dotSize, 0f, 0f, 0f, 14),
                            textColor, 0L, null, weight, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                            composer, 197040, 3120, 55256)
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.q(true)
                    val accent = AppColors.accent
                    val style = (composer.l(I.T3.a) as I.S3).m
                    val weight = J0.k_2.j
                    I.M3_2.b("Изменить",
                        androidx.compose.foundation.layout.b_2.m(base, 10f, 0f, 0f, 0f, 14), accent, 0L, null,
                        weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 196662, 0, 65496)
                    composer.q(true)
                }
            }
            6 -> renderCloseButton(composerArg, changedArg)
            7 -> renderHeaderContent(composerArg, changedArg)
            8 -> renderAddStopRow(composerArg, changedArg)
            9 -> renderNoticeRow(composerArg, changedArg)
            10 -> renderTopMenuButton(composerArg, changedArg)
            11 -> renderInfoText(composerArg, changedArg)
            12 -> renderLogoutButton(composerArg, changedArg)
            13 -> renderCenterMenuButton(composerArg, changedArg)
            14 -> renderDeleteAccountButton(composerArg, changedArg)
            15 -> renderLowerMenuButton(composerArg, changedArg)
            16 -> renderBottomMenuButton(composerArg, changedArg)
            17 -> renderAddressRow(composerArg, changedArg)
            18 -> renderDismissButton(composerArg, changedArg)
            19 -> renderApplyPromoButton(composerArg, changedArg)
            20 -> renderPromoSecondaryButton(composerArg, changedArg)
            else -> {
                val composer = composerArg as L.p_2
                if (((changedArg as Number).toInt() and MASK) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // The else body draws the promo sheet: the bonus note, the code field, an
                    // optional result message and a spinner, inside a scrolling column.
                    val scrollState = a.a_2.f0(composer)
                    val model = viewModel
                    val promoMessage = model.promoMessage
                    val messageValue = promoMessage.value as String
                    val loading = model.isPromoLoading
                    composer.V(-230821291)
                    // Keep `or` here rather than `||`. `or` evaluates both operands, so
                    // composer.g(scrollState) runs even when composer.i(model) is already true.
                    val keysChanged = composer.i(model) or composer.g(scrollState)
                    var remembered = composer.L()
                    val empty = L.l_2.a
                    if (keysChanged || remembered === empty) {
                        // The effect is rebuilt whenever either the model or the scroll state
                        // changes, because it captures both.
                        remembered = PromoScrollEffect(model, scrollState, null)
                        composer.f0(remembered)
                    }
                    val effect = remembered as Function2<*, *, *>
                    composer.q(false)
                    // messageValue and loading are passed together with the effect, so a new promo
                    // message or a change in loading reaches it on the next pass.
                    L.d_2.f(messageValue, loading, effect, composer)
                    val base = X.l_2.a
                    val scrollModifier = a.a_2.i0(androidx.compose.foundation.layout.c_2.f(base, 0f, 320f, 1),
                        scrollState)
                    val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnModifier = X.a_2.d(composer, scrollModifier)
                    val nodeFactory = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, columnPolicy)
                    L.d_2.S(composer, v0.j_2.e, columnLocals)
                    val setCompositeHash = v0.j_2.g
                    if (composer.O || composer.L() != columnHash) {
                        B.j_2.r(columnHash, composer, columnHash, setCompositeHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, columnModifier)
                    val secondaryText = AppColors.secondaryText
                    val typographyLocal = I.T3.a
                    I.M3_2.b("Бонусы нельзя вывести: ими можно оплатить до 70% поездки.",
                        null, secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.l(typographyLocal) as I.S3).l, composer, 6, 0, 65530)
                    val codeValue = model.promoCode.value as String
                    // The field is locked once a code is applied and while a request is loading.
                    // The apply button above uses the same loading flag.
                    val fieldEnabled = !model.isPromoApplied && !model.isPromoLoading
                    val topSpacing = 10f
                    val fieldModifier = androidx.compose.foundation.layout.b_2.m(base, 0f, topSpacing, 0f, 0f, 13)
                    composer.V(-1644383992)
                    val fieldChanged = composer.i(model)
                    var changeHandler = composer.L()
                    if (fieldChanged || changeHandler === empty) {
                        changeHandler = PromoCodeChangeHandler(model, 13)
                        composer.f0(changeHandler)
                    }
                    val onValueChange = changeHandler as (String) -> Unit
                    composer.q(false)
                    I.n2_2.a(codeValue, onValueChange, fieldModifier, fieldEnabled, false, null,
                        ProfileLabels.promoFieldLabel, null, null, null, null, null, null, false, null, null, null,
                        true, 0, 0, null, null, null, composer, 1573248, 12582912, 0, 8257456)
                    composer.V(-1644374379)
                    // A blank or whitespace-only message draws nothing. The colour below depends
                    // only on isPromoApplied, not on the message text.
                    if (!(promoMessage.value as String).isBlank()) {
                        val messageText = promoMessage.value as String
                        // Success messages use the accent colour, errors a warm red.
                        val messageColor = if (model.isPromoApplied) AppColors.accent else e0.J_2.d(4294941312L)
                        val style = (composer.l(typographyLocal) as I.S3).k
                        I.M3_2.b(messageText, androidx.compose.foundation.layout.b_2.m(base, 0f, 8f, 0f, 0f, 13),
                            messageColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                            composer, 48, 0, 65528)
                    }
                    composer.q(false)
                    composer.V(-1644358014)
                    // The spinner follows isPromoLoading alone. It can therefore appear together
                    // with a previous non-blank message.
                    if (model.isPromoLoading) {
                        I.x2_2.a(androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.b_2.m(
                            base, 0f, topSpacing, 0f, 0f, 13), 20f), 0L, 2f, 0L, 0, composer, 390, 26)
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }
        }
    }

    private companion object {
        /** Bits of the `changed` flags that tell whether the parameters changed. */
        const val MASK = 3
    }
}
