/*
 * Draws one of thirty small pieces of screen content, chosen by the variant number fixed at
 * construction: text labels, icons, a boxed icon and a two-line promo-code row. The companion
 * holds one shared instance for each variant from 0 to 29. Every call enters invoke, which casts its
 * two arguments and branches on variant. Each branch first tests the low two bits of changedArg
 * together with composer.skipping, and calls composer.skipToGroupEnd() instead of drawing when both hold. Icon
 * branches draw library icons, which build their vector paths lazily and cache them, and layout branches open
 * a Box, or a Column nested in a Row.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Composable content lambdas; [variant] selects which one is drawn.
class ScreenContentLambda(@JvmField val variant: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Holds the body used for variant 27 and follows the same pattern as the inline plain-text
     * branches. It casts both arguments itself, so a composer of another type or a non-Number
     * changedArg throws ClassCastException here. It returns the same Unit value that every
     * branch of draw returns, which lets draw pass its result straight through.
     */
    @Composable
    private fun codeHint(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as Composer
        // Only the two lowest bits of changedArg are compared. For example, 6 and 3 is 2, so 6
        // takes the skipToGroupEnd() path when skipping is true. 1 and 3 is 1 and 0 and 3 is 0, so both draw the
        // text. If the bits equal 2 but skipping is false, the text is still drawn.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the string is passed here; every other argument keeps its default. The compiled
            // trailing 6, 0, 131070 are the same in every plain-text call in this file. Calls that also pass a color, modifier or style use different
            // trailing numbers: 438/65528 in branch 1, 196998/131034 and 6/65530 in the promo row.
            Text("Код")
        }
        // Every path returns this same value, whether or not anything was drawn.
        return Unit
    }

    /**
     * Entry point for all variants. Every branch casts composerArg to Composer and changedArg to
     * Number before anything else, so arguments of the wrong type throw ClassCastException before
     * any drawing. Every branch returns the same unit value. The result therefore tells the caller
     * nothing about which content was drawn, or whether any was.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        (composerArg as Composer).emit { draw(composerArg, changedArg) }
        return Unit
    }

    @Composable
    private fun draw(composerArg: Any?, changedArg: Any?): Any? {
        // Base modifier for the padding and size chains built in branches 1, 3, 8, 17 and the else
        // branch. The promo row also starts its column modifier from it, not from the row
        // modifier.
        val modifier = Modifier
        val unit = Unit
        // Each branch skips drawing when the changed bits allow it and the composer is skipping.
        when (variant) {
            // Draws the same text with the same arguments as variant 2, so the two instances are
            // interchangeable in output.
            0 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Напишите сообщение…")
                }
                return unit
            }
            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the plain-text branches, this one passes a color, a padding of 6.0f
                    // by 2.0f applied to the base modifier, and a style. The trailing numbers
                    // therefore become 438, 0, 65528.
                    val color = Color.White
                    // Reads MaterialTheme.typography (LocalTypography) and takes its labelSmall
                    // style.
                    val style = MaterialTheme.typography.labelSmall
                    Text("новый ответ", modifier = modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = color, style = style)
                }
                return unit
            }
            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Напишите сообщение…")
                }
                return unit
            }
            3 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Opens a single Box, centered, and puts one icon in it. Branch 8 repeats
                    // this layout exactly.
                    Box(modifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                        // This icon and label are the Box's only child. The same icon source,
                        // Icons.AutoMirrored.Filled.Chat, is drawn without the wrapping Box in variant 25.
                        Icon(Icons.AutoMirrored.Filled.Chat, "Чат с поддержкой")
                        // The Box closes after its one child.
                    }
                }
                return unit
            }
            4 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Вызвать помощь?")
                }
                return unit
            }
            5 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Диспетчер получит сигнал и координаты поездки. Если опасность для жизни — звоните 112.")
                }
                return unit
            }
            6 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Повысить цену")
                }
                return unit
            }
            7 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Своя сумма, ₽")
                }
                return unit
            }
            8 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same Box as variant 3. The child icon is Icons.Filled.Phone.
                    Box(modifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                        Icon(Icons.Filled.Phone, "Служба +7 000 000-00-00")
                    }
                }
                return unit
            }
            // Variant 9 never draws anything. When the skip test holds it calls Q(); otherwise it
            // returns at once.
            9 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            10 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Почему отменяете?")
                }
                return unit
            }
            11 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Комментарий (необязательно)")
                }
                return unit
            }
            12 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon is Icons.Filled.Fullscreen. On the first read the library builds the vector and
                    // caches it; later reads skip straight to drawing. The cache is shared by every caller.
                    val icon: ImageVector = Icons.Filled.Fullscreen
                    // The icon is drawn with a content description. The 48, 12 matches the other
                    // icon calls that leave modifier and tint at their defaults.
                    Icon(icon, "Развернуть карту")
                }
                return unit
            }
            13 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Icons.Filled.MyLocation has its own cache, separate from branch 12's Icons.Filled.Fullscreen.
                    val icon: ImageVector = Icons.Filled.MyLocation
                    Icon(icon, "Моё местоположение")
                }
                return unit
            }
            14 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same call as variants 18, 21 and 28. All four draw Icons.AutoMirrored.Filled.ArrowBack with the same
                    // label and arguments.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад")
                }
                return unit
            }
            15 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Отмена заказа")
                }
                return unit
            }
            16 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Icon(Icons.Filled.Add, "Добавить адрес")
                }
                return unit
            }
            17 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Icons.Outlined.Edit, built once and cached by the library.
                    val icon: ImageVector = Icons.Outlined.Edit
                    val tint = Dimens.mutedTint
                    // This call passes a size of 20.0f on the base modifier and Dimens.mutedTint.
                    // The trailing numbers are therefore 432, 0 rather than the 48, 12 used when
                    // both are left at defaults.
                    Icon(icon, "Изменить адрес", modifier = modifier.size(20.dp), tint = tint)
                }
                return unit
            }
            18 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад")
                }
                return unit
            }
            19 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Icons.Outlined.Delete, built once and cached by the library.
                    val icon: ImageVector = Icons.Outlined.Delete
                    // Uses Dimens.dangerTint with the default modifier. The trailing numbers are
                    // 48, 4 here, compared with 432, 0 in variant 17, which also passes a
                    // modifier.
                    Icon(icon, "Удалить адрес", tint = Dimens.dangerTint)
                }
                return unit
            }
            20 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Название, например «Дом»")
                }
                return unit
            }
            21 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад")
                }
                return unit
            }
            22 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon is Icons.Filled.Close.
                    Icon(Icons.Filled.Close, "Очистить")
                }
                return unit
            }
            23 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Введите адрес")
                }
                return unit
            }
            24 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Icons.Outlined.Search, built once and cached by the library.
                    val icon: ImageVector = Icons.Outlined.Search
                    // Passes no content description, only Dimens.mutedTint. The trailing numbers
                    // 48, 4 are the same as in variant 19, which passes a tint but no modifier.
                    Icon(icon, null, tint = Dimens.mutedTint)
                }
                return unit
            }
            25 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Icon(Icons.AutoMirrored.Filled.Chat, "Чат с поддержкой")
                }
                return unit
            }
            26 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Промокод")
                }
                return unit
            }
            // Delegates to codeHint, which casts the arguments and returns the same unit value
            // itself.
            27 -> return codeHint(composerArg, changedArg)
            28 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад")
                }
                return unit
            }
            else -> {
                // Reached for variant 29 and for any variant outside 0 to 28, including negative
                // values. So any out-of-range instance draws this promo row.
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The spacing of 12f serves as the row's second padding value and also as the
                    // column's leading padding below.
                    val spacing = 12f
                    // The row's padding is 14.0f and 12f on the base modifier.
                    val rowModifier = modifier.padding(horizontal = 14.0f.dp, vertical = spacing.dp)
                    val centerVertically = Alignment.CenterVertically
                    // Row built from Arrangement.Start and the vertical alignment Alignment.CenterVertically.
                    Row(rowModifier, Arrangement.Start, centerVertically) {
                        val rowScope = this
                        val promoIcon = Icons.Filled.LocalOffer
                        val accent = Dimens.accentTint
                        // Leading icon Icons.Filled.LocalOffer, size 24.0f and Dimens.accentTint. Its trailing
                        // numbers are 432, 0, matching variant 17's size-plus-tint call.
                        Icon(promoIcon, null, modifier = modifier.size(24.dp), tint = accent)
                        // The column modifier starts from rowScope's weight(1.0f, true) on the base
                        // modifier. It then adds only the leading 12f as start padding.
                        val columnModifier = with(rowScope) { modifier.weight(1.0f, true) }.padding(start = spacing.dp)
                        val muted = Dimens.mutedTint
                        // Opens the column while the row is still open, so the column and the trailing
                        // icon become siblings inside the row.
                        Column(columnModifier, Arrangement.Top, Alignment.Start) {
                            // Title text that passes the color Color.White and FontWeight.SemiBold as
                            // fontWeight. These extra arguments give it the trailing numbers 196998, 0,
                            // 131034.
                            Text("Промокод", color = Color.White, fontWeight = FontWeight.SemiBold)
                            // The subtitle uses bodySmall of MaterialTheme.typography. Branch 1 takes
                            // labelSmall instead.
                            Text("Введите код и получите бонусы", color = muted, style = MaterialTheme.typography.bodySmall)
                            // Closes the column. The trailing icon below must come after this
                            // close so that it lands in the row rather than under the subtitle.
                        }
                        // Trailing icon Icons.AutoMirrored.Filled.KeyboardArrowRight, tinted with the same muted color as the
                        // subtitle.
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = muted)
                        // Closes the row.
                    }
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
