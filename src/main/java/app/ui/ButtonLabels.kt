package app.ui

import core.Unit
import functions.Function3
import layout.ButtonScope
import material.ConfigurationLocal
import material.Text
import material.ThemeColors
import runtime.Composer
import typography.Palette
import units.ChatAssets

/**
 * Renders one button label chosen by kind. Kind is fixed at construction, so an instance always
 * draws the same text and styling. Several kinds draw the same text, for example 3, 6, 12, 13 and
 * 20, and are kept as separate instances.
 */
class ButtonLabels(@JvmField val kind: Int) : Function3<ButtonScope, Composer, Int, Unit> {

    /**
     * The scope argument is not read here. Only changed and the composer decide whether anything
     * is drawn.
     */
    override operator fun invoke(scope: ButtonScope, composer: Composer, changed: Int): Unit {
        // Skip the label when its inputs are unchanged and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Skipping emits nothing new, and the label drawn on the previous pass stays in place.
            composer.skipToGroupEnd()
        } else {
            // Each instance renders one fixed button label.
            when (kind) {
                0 -> Text("Повторить", null, Dimens.accentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)

                1 -> Text("Закрыть", null, Dimens.accentColor, 0L, null, Palette.emphasis, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034)

                2 -> Text("Готово", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                3 -> Text("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                4 -> Text("Забыли пароль?", null, 0L, ChatAssets.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)

                5 -> Text("Заказать по телефону · +7 000 000-00-00", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)

                6 -> Text("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                7 -> Text("Подтвердить через оператора", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                8 -> Text("Назад ко входу", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                9 -> Text("Нужна помощь? +7 000 000-00-00", null, 0L, ChatAssets.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)

                10 -> Text("Отменить изменение", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                11 -> Text("Свернуть", null, Dimens.mutedColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)

                12 -> Text("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                13 -> Text("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                14 -> Text("Отмена", null, Dimens.mutedColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)

                15 -> Text("Дом", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                16 -> Text("Работа", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                17 -> Text("Есть промокод? Активировать", null, Dimens.accentColor, 0L, null, Palette.emphasis, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034)

                18 -> Text("Повторить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                // This is the only branch that reads a composition local. The label follows
                // whatever ThemeColors is current where it is composed, and the cast throws if the
                // provided value is not a ThemeColors.
                19 -> Text(
                    "Отмена",
                    null,
                    (composer.consume(ConfigurationLocal.localColors) as ThemeColors).secondaryColor,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                )

                20 -> Text("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                21 -> Text("Повторить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                22 -> Text("Оставить заказ", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                23 -> Text("Отменить", null, Dimens.dangerColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)

                24 -> Text("Поделиться", null, 0L, 0L, null, Palette.strongEmphasis, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 196614, 3072, 122846)

                25 -> Text("Отправить SOS", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                26 -> Text("Понятно", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                27 -> Text("Отправить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                // Any kind without its own branch lands in the else arm below, including 29 and
                // any value outside 0..28.
                28 -> Text("Не сейчас", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)

                else -> Text("Отправить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }
        return Unit
    }

    /**
     * Each instance carries nothing but kind, so one shared instance per label is enough for every
     * caller.
     */
    companion object {
        @JvmField
        val REPEAT = ButtonLabels(0)

        @JvmField
        val CLOSE = ButtonLabels(1)

        @JvmField
        val DONE = ButtonLabels(2)

        @JvmField
        val CANCEL = ButtonLabels(3)

        @JvmField
        val FORGOT_PASSWORD = ButtonLabels(4)

        @JvmField
        val ORDER_BY_PHONE = ButtonLabels(5)

        @JvmField
        val CANCEL_SECONDARY = ButtonLabels(6)

        @JvmField
        val CONFIRM_VIA_OPERATOR = ButtonLabels(7)

        @JvmField
        val BACK_TO_LOGIN = ButtonLabels(8)

        @JvmField
        val NEED_HELP = ButtonLabels(9)

        @JvmField
        val CANCEL_CHANGE = ButtonLabels(10)

        @JvmField
        val MINIMIZE = ButtonLabels(11)

        @JvmField
        val CANCEL_ACTION = ButtonLabels(12)

        @JvmField
        val CANCEL_DIALOG = ButtonLabels(13)

        @JvmField
        val CANCEL_FILLED = ButtonLabels(14)

        @JvmField
        val HOME = ButtonLabels(15)

        @JvmField
        val WORK = ButtonLabels(16)

        @JvmField
        val HAVE_PROMO_CODE = ButtonLabels(17)

        @JvmField
        val REPEAT_ACTION = ButtonLabels(18)

        @JvmField
        val CANCEL_THEMED = ButtonLabels(19)

        @JvmField
        val CANCEL_PLAIN = ButtonLabels(20)

        @JvmField
        val REPEAT_PLAIN = ButtonLabels(21)

        @JvmField
        val KEEP_ORDER = ButtonLabels(22)

        @JvmField
        val CANCEL_TEXT = ButtonLabels(23)

        @JvmField
        val SHARE = ButtonLabels(24)

        @JvmField
        val SEND_SOS = ButtonLabels(25)

        @JvmField
        val UNDERSTOOD = ButtonLabels(26)

        @JvmField
        val SEND = ButtonLabels(27)

        @JvmField
        val NOT_NOW = ButtonLabels(28)

        /**
         * There is no branch for 29. It draws the same text as SEND (27) only through the else
         * arm, so giving it a branch of its own would change what it shows.
         */
        @JvmField
        val SEND_DEFAULT = ButtonLabels(29)
    }
}
