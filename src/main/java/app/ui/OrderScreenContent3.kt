package app.ui

import android.content.Context
import app.avatar.AvatarViews
import app.service.ServiceTypes
import app.theme.ThemeColors
import ru.allelin.core.ClientProfile
import ru.allelin.core.DriverBrief
import ru.allelin.core.Order
import ru.allelin.core.SupportTicketDetail
import ru.allelin.core.VehicleBrief
import kotlin.jvm.functions.Function2

/**
 * Content picked by kind; first and second are cast to the types that branch expects, so a
 * mismatched pair throws ClassCastException on invoke. The secondary constructor stores subtitle
 * as first, title as second and kind 7, which lands in the else branch.
 */
class OrderScreenContent3(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : Function2<Any?, Any?, Any> {

    // Title row with an optional subtitle
    constructor(title: String, subtitle: String?) : this(subtitle, 7, title)

    override fun invoke(arg1: Any?, arg2: Any?): Any {
        val emptyValue = L.l_2.a
        val modifier = X.l_2.a
        val rowScope = s.k0_2.a
        val firstValue = first
        val secondValue = second
        // Kinds 0 to 6 each build their own content; any other value, including the 7 from the
        // secondary constructor, falls to the title row at the end.
        when (kind) {
            0 -> {
                val composer = arg1 as L.p_2
                // Every branch opens with this guard: only when the low two bits of arg2 equal 2
                // and composer.C() returns true does it call composer.Q() and build nothing. For
                // example arg2 = 6 gives 6 and 3 = 2, so the guard depends on C(); arg2 = 1 always
                // builds.
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val sizeModifier = androidx.compose.foundation.layout.c_2.k(modifier, 48f)
                    val content = T.f_2.b(-892849264, TextLambda(secondValue as String, 0), composer)
                    // first is the click handler and must be a () -> Unit; second is the label
                    // text.
                    I.g1_2.g(firstValue as () -> Unit, sizeModifier, false, null, null, content, composer, 196656, 28)
                }
                return Unit
            }

            1 -> {
                val composer = arg1 as L.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val companion = X.l_2.a
                    val spacing = 12f
                    val paddedModifier = androidx.compose.foundation.layout.b_2.j(companion, 14f, spacing)
                    val centerVertically = X.b_2.p
                    // This Z() and the one for the inner column below are closed by the two
                    // q(true) calls, inner first, so keep them paired in that order.
                    val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val materialized = X.a_2.d(composer, paddedModifier)
                    val constructor = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocalMap = v0.j_2.e
                    L.d_2.S(composer, setLocalMap, localMap)
                    val setKeyHash = v0.j_2.g
                    // B.j_2.r runs only when composer.O is true or the value read back from
                    // composer.L() differs from keyHash; otherwise that step is skipped.
                    if (composer.O || composer.L() != keyHash) {
                        B.j_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, materialized)
                    val weighted = rowScope.b(companion, 1.0f, true)
                    val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.n()
                    val columnMaterialized = X.a_2.d(composer, weighted)
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    L.d_2.S(composer, setLocalMap, columnLocalMap)
                    if (composer.O || composer.L() != columnKeyHash) {
                        B.j_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    L.d_2.S(composer, setModifier, columnMaterialized)
                    // In kind 1, second is the view model and first is the estimated price as a
                    // nullable Long.
                    val viewModel = secondValue as MainViewModel
                    I.M3_2.b(ServiceTypes.label(viewModel.currentServiceType()), null, e0.t_2.c, 0L, null, J0.k_2.j, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 196992, 0, 131034)
                    // The match is exact and case-sensitive; any other service type string gets
                    // the generic caption.
                    val caption = if (viewModel.currentServiceType() == "SHOPPING") {
                        "Услуга 500 ₽ + бюджет на товары"
                    } else {
                        "Расчёт стоимости услуги"
                    }
                    val captionColor = OrderColors.captionColor
                    val typographyLocal = I.T3.a
                    I.M3_2.b(caption, null, captionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.l(typographyLocal) as I.S3).l, composer, 0, 0, 65530)
                    composer.q(true)
                    // For example 350 becomes "350 ₽"; a null price never shows a number.
                    val estimatedPrice = firstValue as Long?
                    // Known price, otherwise an ellipsis while it is loading or a dash
                    val priceText = if (estimatedPrice != null) {
                        "${estimatedPrice.toLong()} ₽"
                    } else if (viewModel.priceLoading.value) {
                        "…"
                    } else {
                        "—"
                    }
                    val priceColor = OrderColors.priceColor
                    val priceStyle = (composer.l(typographyLocal) as I.S3).g
                    val bold = J0.k_2.k
                    I.M3_2.b(priceText, androidx.compose.foundation.layout.b_2.m(companion, spacing, 0.0f, 0.0f, 0.0f, 14), priceColor, 0L,
                            null, bold, null, 0L, null, null, 0L, 0, false, 1, 0, null, priceStyle, composer, 196656, 3072, 57304)
                    composer.q(true)
                }
                return Unit
            }

            2 -> {
                val composer = arg1 as L.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.b_2.j(modifier, 16f, 8f)
                    val centerVertically = X.b_2.p
                    val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val materialized = X.a_2.d(composer, paddedModifier)
                    val constructor = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, rowPolicy)
                    L.d_2.S(composer, v0.j_2.e, localMap)
                    val setKeyHash = v0.j_2.g
                    if (composer.O || composer.L() != keyHash) {
                        B.j_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, materialized)
                    // In kind 2, first is the view model and second the SupportTicketDetail for
                    // the action.
                    val viewModel = firstValue as MainViewModel
                    val header = viewModel.ticketHeaderText()
                    val textColor = (composer.l(I.p0_2.a) as I.n0_2).z
                    val headerStyle = (composer.l(I.T3.a) as I.S3).l
                    I.M3_2.b(header, rowScope.b(modifier, 1.0f, true), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, headerStyle, composer, 0, 0, 65528)
                    // The V call here is closed by the q(false) after the handler is read back;
                    // keep the pair around the remember step.
                    composer.V(336179504)
                    val viewModelChanged = composer.i(viewModel)
                    val detail = secondValue as SupportTicketDetail
                    val changed = viewModelChanged or composer.i(detail)
                    var remembered = composer.L()
                    // A new TicketAction is built only when composer.i reports a change in
                    // viewModel or detail, or the slot read back equals L.l_2.a; otherwise the
                    // stored instance is reused, so the same click handler survives repeated
                    // invocations.
                    if (changed || remembered === emptyValue) {
                        remembered = TicketAction(viewModel, detail)
                        composer.f0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.q(false)
                    I.g1_2.k(onClick, androidx.compose.foundation.layout.c_2.a(modifier, Float.NaN, 48f), false, null, null,
                            null, null, null, null, TicketComposables.actionContent, composer, 805306416, 508)
                    composer.q(true)
                }
                return Unit
            }

            3 -> {
                val composer = arg1 as L.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val companion = X.l_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.i(companion, 14f)
                    val centerVertically = X.b_2.p
                    val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val materialized = X.a_2.d(composer, paddedModifier)
                    val constructor = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    val setLocalMap = v0.j_2.e
                    L.d_2.S(composer, setLocalMap, localMap)
                    val setKeyHash = v0.j_2.g
                    if (composer.O || composer.L() != keyHash) {
                        B.j_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, materialized)
                    // In kind 3, first is the DriverBrief and second the Order whose vehicle may
                    // be null.
                    val driver = firstValue as DriverBrief
                    AvatarViews.driverAvatar(driver.photoUrl, composer, 0)
                    val weighted = rowScope.b(androidx.compose.foundation.layout.b_2.m(companion, 12f, 0.0f, 0.0f, 0.0f, 14), 1.0f,
                            true)
                    val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.n()
                    val columnMaterialized = X.a_2.d(composer, weighted)
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    L.d_2.S(composer, setLocalMap, columnLocalMap)
                    if (composer.O || composer.L() != columnKeyHash) {
                        B.j_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    L.d_2.S(composer, setModifier, columnMaterialized)
                    val typographyLocal = I.T3.a
                    val nameStyle = (composer.l(typographyLocal) as I.S3).g
                    val semiBold = J0.k_2.j
                    I.M3_2.b(driver.name, null, 0L, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle,
                            composer, 196608, 0, 65502)
                    // With no vehicle the description and plate lines are both left out; the name
                    // and rating still show.
                    val vehicle: VehicleBrief? = (secondValue as Order).vehicle
                    composer.V(-1935275261)
                    if (vehicle != null) {
                        // Parts are joined with single spaces in the order color, make, model, for
                        // example "white M X".
                        val description = vehicle.color + " " + vehicle.make + " " + vehicle.model
                        val descriptionStyle = (composer.l(typographyLocal) as I.S3).h
                        I.M3_2.b(description, androidx.compose.foundation.layout.b_2.m(companion, 0.0f, 2f, 0.0f, 0.0f, 13), 0L, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 48, 0, 65532)
                        val plateStyle = (composer.l(typographyLocal) as I.S3).f
                        val bold = J0.k_2.k
                        I.M3_2.b(vehicle.plateNumber, null, 0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                plateStyle, composer, 196608, 0, 65502)
                    }
                    composer.q(false)
                    composer.V(-1935260097)
                    val rating = driver.rating
                    if (rating != null) {
                        // String.format uses the default locale, so the decimal separator follows
                        // it: a rating of 4.7 shows as "★ 4.7" or "★ 4,7". A null rating shows no
                        // line at all.
                        val ratingText = String.format("★ %.1f", rating.toDouble())
                        val starColor = ThemeColors.ratingStar
                        I.M3_2.b(ratingText, androidx.compose.foundation.layout.b_2.m(companion, 0.0f, 2f, 0.0f, 0.0f, 13), starColor, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
                    }
                    composer.q(false)
                    // These two q(true) calls close the column and then the row opened above; the
                    // q(false) calls before them close the V blocks for the vehicle and rating.
                    composer.q(true)
                    composer.q(true)
                }
                return Unit
            }

            4 -> {
                val composer = arg1 as L.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val soundIcon = V2.a_2.V()
                    composer.V(1958184194)
                    // In kind 4, first is the view model and second a Context for the push
                    // settings handler.
                    val viewModel = firstValue as MainViewModel
                    val viewModelChanged = composer.i(viewModel)
                    var rememberedSound = composer.L()
                    // The sound handler is rebuilt only when the view model changes or the slot
                    // read back equals L.l_2.a.
                    if (viewModelChanged || rememberedSound === emptyValue) {
                        rememberedSound = ViewModelActions(viewModel, 26)
                        composer.f0(rememberedSound)
                    }
                    val onSoundClick = rememberedSound as () -> Unit
                    composer.q(false)
                    SettingsRows.settingsItem(soundIcon,
                            "Звуки и вибрация",
                            onSoundClick,
                            "Рингтон, громкость, вибрация",
                            true, false, false, 0, composer, 27696, 224)
                    // Cached vector for the outlined notifications icon
                    var notificationsIcon = m2.a_2.g
                    // Built at most once: after the first pass the result is kept in m2.a_2.g and
                    // later invocations skip the path building entirely.
                    if (notificationsIcon == null) {
                        val builder = k0.d_2("Outlined.Notifications", false)
                        val fill = e0.Q_2(e0.t_2.b)
                        val path = L.R0_2(1)
                        path.j(12.0f, 22.0f)
                        path.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.g(-4.0f)
                        path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.c()
                        path.j(18.0f, 16.0f)
                        path.o(-5.0f)
                        path.e(0.0f, -3.07f, -1.63f, -5.64f, -4.5f, -6.32f)
                        path.h(13.5f, 4.0f)
                        path.e(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                        path.l(-1.5f, 0.67f, -1.5f, 1.5f)
                        path.o(0.68f)
                        path.d(7.64f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
                        path.o(5.0f)
                        path.i(-2.0f, 2.0f)
                        path.o(1.0f)
                        path.g(16.0f)
                        path.o(-1.0f)
                        path.i(-2.0f, -2.0f)
                        path.c()
                        path.j(16.0f, 17.0f)
                        path.h(8.0f, 17.0f)
                        path.o(-6.0f)
                        path.e(0.0f, -2.48f, 1.51f, -4.5f, 4.0f, -4.5f)
                        path.l(4.0f, 2.02f, 4.0f, 4.5f)
                        path.o(6.0f)
                        path.c()
                        k0.d_2.a(builder, path.f, fill)
                        notificationsIcon = builder.b()
                        m2.a_2.g = notificationsIcon
                    }
                    composer.V(1958193171)
                    val context = secondValue as Context
                    val contextChanged = composer.i(context)
                    var rememberedPush = composer.L()
                    // The push handler is keyed on the Context alone, so it is rebuilt only when
                    // the Context changes or the slot read back equals L.l_2.a.
                    if (contextChanged || rememberedPush === emptyValue) {
                        rememberedPush = ContextActions(context, 17)
                        composer.f0(rememberedPush)
                    }
                    val onPushClick = rememberedPush as () -> Unit
                    composer.q(false)
                    SettingsRows.settingsItem(notificationsIcon, "Push-уведомления", onPushClick,
                            "Статус заказа, прибытие водителя",
                            true, false, false, 0, composer, 27696, 224)
                }
                return Unit
            }

            5 -> {
                val composer = arg1 as L.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    // A missing profile shows the switch as off rather than failing.
                    val profile = firstValue as ClientProfile?
                    val checked = profile != null && profile.marketingOptIn
                    composer.V(1958208748)
                    val viewModel = secondValue as MainViewModel
                    val viewModelChanged = composer.i(viewModel)
                    var remembered = composer.L()
                    // The toggle handler is rebuilt only when the view model changes or the slot
                    // read back equals L.l_2.a.
                    if (viewModelChanged || remembered === emptyValue) {
                        remembered = ViewModelToggles(viewModel, 12)
                        composer.f0(remembered)
                    }
                    val onToggle = remembered as (Boolean) -> Unit
                    composer.q(false)
                    SettingsRows.switchItem("Рекламные сообщения",
                            "Промокоды и новости; уведомления о заказе приходят всегда",
                            checked, onToggle, composer, 54)
                }
                return Unit
            }

            6 -> {
                val composer = arg1 as L.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val boxPolicy = s.n_2.e(X.b_2.j, false)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val materialized = X.a_2.d(composer, modifier)
                    val constructor = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, boxPolicy)
                    L.d_2.S(composer, v0.j_2.e, localMap)
                    val setKeyHash = v0.j_2.g
                    if (composer.O || composer.L() != keyHash) {
                        B.j_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, materialized)
                    // In kind 6, first must be a k0.e_2 and second may be null.
                    I.b1_2.a(firstValue as k0.e_2, secondValue as String?, null, 0L, composer, 0, 12)
                    composer.q(true)
                }
                return Unit
            }

            else -> {
                val composer = arg1 as L.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.C()) {
                    composer.Q()
                } else {
                    val companion = X.l_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.i(companion, 12f)
                    val centerVertically = X.b_2.p
                    val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val materialized = X.a_2.d(composer, paddedModifier)
                    val constructor = v0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.i0()
                    }
                    L.d_2.S(composer, v0.j_2.f, rowPolicy)
                    L.d_2.S(composer, v0.j_2.e, localMap)
                    val setKeyHash = v0.j_2.g
                    if (composer.O || composer.L() != keyHash) {
                        B.j_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    L.d_2.S(composer, v0.j_2.d, materialized)
                    // Icon, title and optional subtitle sit in one vertically centred row; the
                    // title gets the remaining width through the weight of 1.0.
                    val icon = H1.f_2.B()
                    val colorSchemeLocal = I.p0_2.a
                    val iconTint = (composer.l(colorSchemeLocal) as I.n0_2).a
                    I.b1_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(companion, 18f), iconTint, composer, 432, 0)
                    val titleModifier = androidx.compose.foundation.layout.b_2.m(rowScope.b(companion, 1.0f, true), 10f, 0.0f, 0.0f, 0.0f,
                            14)
                    val typographyLocal = I.T3.a
                    val titleStyle = (composer.l(typographyLocal) as I.S3).k
                    I.M3_2.b(secondValue as String, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                            titleStyle, composer, 0, 3120, 55292)
                    composer.V(971780194)
                    // A null, empty or whitespace-only subtitle is skipped, so only the title is
                    // shown.
                    val subtitle = firstValue as String?
                    if (!subtitle.isNullOrBlank()) {
                        I.M3_2.b(subtitle, androidx.compose.foundation.layout.b_2.m(companion, 8f, 0.0f, 0.0f, 0.0f, 14),
                                (composer.l(colorSchemeLocal) as I.n0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                                null, (composer.l(typographyLocal) as I.S3).l, composer, 48, 3072, 57336)
                    }
                    composer.q(false)
                    // q(false) closes the V block around the subtitle, then q(true) closes the row
                    // opened with Z() above.
                    composer.q(true)
                }
                return Unit
            }
        }
    }
}
