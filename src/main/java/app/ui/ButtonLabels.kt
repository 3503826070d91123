/*
 * Supplies button label content as objects shaped like a row-scoped composable lambda taking a
 * RowScope, a Composer and a change mask. Each instance holds one integer kind. When invoked, it
 * passes drawing to drawLabel through composer.emit. drawLabel either skips its group or emits the
 * Text chosen by kind. The companion object holds a shared instance for every kind from 0 to 31,
 * so callers pick a named constant instead of passing raw numbers.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * kind is a read-only public field and the only state an instance has, so a given instance renders
 * the same label every time it is composed.
 */
class ButtonLabels(@JvmField val kind: Int) : Function3<RowScope, Composer, Int, Unit> {

    /**
     * Forwards all three arguments unchanged into the block handed to composer.emit, then returns
     * Unit to satisfy the Function3 contract.
     */
    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
        composer.emit { drawLabel(scope, composer, changed) }
        return Unit
    }

    @Composable
    private fun drawLabel(scope: RowScope, composer: Composer, changed: Int): Unit {
        // Skip the label when its inputs are unchanged and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // On this path no Text is called and kind is never read, so the content emitted
            // earlier stays in place.
            composer.skipToGroupEnd()
        } else {
            // Each instance renders one fixed button label.
            when (kind) {
                // Kinds 0, 18 and 21 show the same word, but only kind 0 colours it with
                // Dimens.accentColor; the other two use the default Text colour.
                0 -> Text("Повторить", color = Dimens.accentColor)

                1 -> Text("Закрыть", color = Dimens.accentColor, fontWeight = FontWeight.SemiBold)

                2 -> Text("Готово")

                3 -> Text("Отмена")

                // Kinds 4 and 9 are the only ones that set fontSize (13.sp); every other label
                // takes its size from the surrounding text style.
                4 -> Text("Забыли пароль?", fontSize = 13.sp)

                5 -> Text("Заказать по телефону · +7 000 000-00-00")

                // Kinds 3, 6, 12, 13 and 20 emit identical unstyled Text, so swapping one for
                // another changes nothing on screen; kind 14 differs only by its muted colour.
                6 -> Text("Отмена")

                7 -> Text("Подтвердить через оператора")

                8 -> Text("Назад ко входу")

                9 -> Text("Нужна помощь? +7 000 000-00-00", fontSize = 13.sp)

                10 -> Text("Отменить изменение")

                11 -> Text("Свернуть", color = Dimens.mutedColor)

                12 -> Text("Отмена")

                13 -> Text("Отмена")

                14 -> Text("Отмена", color = Dimens.mutedColor)

                15 -> Text("Дом")

                16 -> Text("Работа")

                17 -> Text("Есть промокод? Активировать", color = Dimens.accentColor, fontWeight = FontWeight.SemiBold)

                18 -> Text("Повторить")

                // This is the only branch that reads a composition local. The label follows
                // whatever ColorScheme is current where it is composed.
                19 -> Text(
                    "Отмена",
                    color = MaterialTheme.colorScheme.secondary
                )

                20 -> Text("Отмена")

                21 -> Text("Повторить")

                22 -> Text("Оставить заказ")

                23 -> Text("Отменить", color = Dimens.dangerColor)

                // Only this label sets maxLines = 1, so it is clipped to a single line where other
                // labels may wrap.
                24 -> Text("Поделиться", fontWeight = FontWeight.Bold, maxLines = 1)

                25 -> Text("Отправить SOS")

                26 -> Text("Понятно")

                27 -> Text("Отправить")

                // Any kind without its own branch lands in the else arm below, including 29 and
                // any value outside 0..31.
                28 -> Text("Не сейчас")

                // SecondaryStyles' pill and outline: nothing draws them and nothing in the tree
                // tells their label, so they draw nothing.
                30, 31 -> {}

                else -> Text("Отправить")
            }
        }
        return Unit
    }

    /**
     * Kinds 0 to 31 each get exactly one instance here, and constructing ButtonLabels with the
     * same kind elsewhere renders the same thing.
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
         * Kind 29 has no branch of its own, so it renders through the else arm with the same text
         * as SEND (kind 27).
         */
        @JvmField
        val SEND_DEFAULT = ButtonLabels(29)

        @JvmField
        val PILL = ButtonLabels(30)

        @JvmField
        val OUTLINE = ButtonLabels(31)
    }
}
