/*
 * Supplies small fixed pieces of ride-screen UI, mostly labels, placeholders and icons for form
 * fields, as objects chosen by an integer. One when over the index decides what each instance
 * draws, and the companion holds named instances whose indices pick the branches. An instance can
 * be called directly as a composable or handed to button APIs as RowScope content, and both routes
 * end in the same branch. Instances keep nothing but the index.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each instance draws one fixed piece of ride-screen content chosen by index. The companion
 * constants are the instances meant for use, one for each index from 0 to 37.
 */
class RideScreenLambda(private val index: Int) : Function3<RowScope, Composer, Int, Unit> {
    /** As a button's content (ButtonStyles wraps instances for TextButton): draws the same piece. */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        composer.emit { this() }
    }

    @Composable
    operator fun invoke() {
        // Index 29 has no branch of its own and falls to else, which draws the support phone icon.
        // Any index outside 0 to 37, such as -1 or 38, would draw that icon too.
        when (index) {
            0 -> Text(text = "Что купить")
            1 -> Text(text = "Молоко, хлеб, батарейки…")
            2 -> Text(text = "Бюджет на товары, ₽")
            3 -> Text(text = "Например, 1500")
            4 -> Text(text = "Что везти")
            5 -> Text(text = "Документы, коробка, цветы…")
            // A null contentDescription leaves the icon out of accessibility services, so it only
            // decorates the field it sits beside.
            6 -> Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                tint = MutedColor
            )
            // Unlike the plain labels, this hint sets its own padding, white color and small body
            // style, so it looks the same wherever a caller places it.
            7 -> Text(
                text = "Нажмите на карту или выберите адрес",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodySmall
            )
            8 -> Text(text = "Дата рождения")
            9 -> Text(text = "Номер уже водительский")
            10 -> Text(text = "Пароль водительского аккаунта")
            // This close icon is 18 dp and is described as removing a stop. The clear icon at
            // index 25 is 17 dp with a different description, so the two are not interchangeable.
            11 -> Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Убрать остановку",
                modifier = Modifier.size(18.dp),
                tint = MutedColor
            )
            12 -> Text(text = "Бюджет, ₽")
            13 -> Text(text = "Без ограничения")
            // Draws the same texts as indices 4 and 5 but is a separate branch, so editing one
            // pair leaves the other unchanged.
            14 -> Text(text = "Что везти")
            15 -> Text(text = "Документы, коробка, цветы…")
            16 -> Text(text = "Что за груз")
            17 -> Text(text = "Диван, оборудование…")
            18 -> Text(text = "Вес, кг")
            19 -> Text(text = "На сколько часов")
            // "2" is only placeholder text. The 1 to 12 hour range in the next branch is stated to
            // the user and is not checked here.
            20 -> Text(text = "2")
            21 -> Text(text = "От 1 до 12 часов. Продлить можно у диспетчера.")
            22 -> {
                // Center alignment only has an effect when the caller gives the Box more room than
                // the 18 dp icon. Otherwise the Box just wraps the icon.
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        imageVector = Icons.Filled.SwapVert,
                        contentDescription = "Поменять местами",
                        modifier = Modifier.size(18.dp),
                        tint = Color.White
                    )
                }
            }
            // The auto-mirrored arrow flips in right-to-left layouts, so it still points back.
            23 -> Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Назад"
            )
            24 -> Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = "Свернуть карту",
                tint = MutedColor
            )
            25 -> Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Очистить",
                modifier = Modifier.size(17.dp),
                tint = MutedColor
            )
            // With no size or tint given, the icon takes Compose's default 24 dp size and the
            // surrounding content color.
            26 -> Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Сбросить время"
            )
            // Repeats the texts of indices 0 and 1 as separate entries, so a change to one pair
            // does not carry over to the other.
            27 -> Text(text = "Что купить")
            28 -> Text(text = "Молоко, хлеб, батарейки…")
            // ButtonStyles' pieces: 30 is the sign-out confirmation (LogoutContent's mode 0, as
            // RideScreenContent's logout button). Nothing draws 31 to 37 and nothing in the tree
            // tells their content, so they draw nothing.
            30 -> Text(text = "Выйти")
            in 31..37 -> {}
            else -> Icon(
                imageVector = Icons.Filled.Phone,
                contentDescription = "Позвонить в службу +7 000 000-00-00",
                tint = Color.White
            )
        }
    }

    /**
     * Each constant is built once with a fixed index, and the index, not the name, picks the
     * branch. Adding a piece needs both a new branch and a new constant.
     */
    companion object {
        val whatToBuyLabel = RideScreenLambda(0)
        val whatToBuyPlaceholder = RideScreenLambda(1)
        val goodsBudgetLabel = RideScreenLambda(2)
        val goodsBudgetPlaceholder = RideScreenLambda(3)
        val whatToCarryLabel = RideScreenLambda(4)
        val whatToCarryPlaceholder = RideScreenLambda(5)
        val fieldIcon = RideScreenLambda(6)
        val mapHint = RideScreenLambda(7)
        val birthDateLabel = RideScreenLambda(8)
        val phoneAlreadyDriverLabel = RideScreenLambda(9)
        val driverPasswordLabel = RideScreenLambda(10)
        val removeStopIcon = RideScreenLambda(11)
        val budgetLabel = RideScreenLambda(12)
        val noLimitPlaceholder = RideScreenLambda(13)
        val parcelLabel = RideScreenLambda(14)
        val parcelPlaceholder = RideScreenLambda(15)
        val freightLabel = RideScreenLambda(16)
        val freightPlaceholder = RideScreenLambda(17)
        val weightLabel = RideScreenLambda(18)
        val hoursLabel = RideScreenLambda(19)
        val hoursPlaceholder = RideScreenLambda(20)
        val hoursSupportingText = RideScreenLambda(21)
        val swapAddressesIcon = RideScreenLambda(22)
        val backIcon = RideScreenLambda(23)
        val collapseMapIcon = RideScreenLambda(24)
        val clearIcon = RideScreenLambda(25)
        val resetTimeIcon = RideScreenLambda(26)
        val shoppingLabel = RideScreenLambda(27)
        val shoppingPlaceholder = RideScreenLambda(28)
        /**
         * Draws through else, since no branch lists 29.
         */
        val callSupportIcon = RideScreenLambda(29)

        // Read as static fields by ButtonStyles.
        @JvmField val defaultText = RideScreenLambda(30)
        @JvmField val accentText = RideScreenLambda(31)
        @JvmField val caption = RideScreenLambda(32)
        @JvmField val label = RideScreenLambda(33)
        @JvmField val hint = RideScreenLambda(34)
        @JvmField val error = RideScreenLambda(35)
        @JvmField val value = RideScreenLambda(36)
        @JvmField val subtitle = RideScreenLambda(37)
    }
}
