package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.delivery.DeliveryScreen
import app.trip.TripScreen
import ru.allelin.core.Order

/**
 * Draws the body for one tab key. The order is passed only to TripScreen and OrderDetailsPanel,
 * and tabState is used only by the default branch's callback.
 */
class TabContentRenderer(
    val viewModel: OrderViewModel,
    val order: Order?,
    val tabState: MutableState<Any?>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Every argument is cast to a fixed type, so a caller passing other types gets a
     * ClassCastException.
     */
    override fun invoke(
        receiver: Any?,
        tabArg: Any?,
        composerArg: Any?,
        changed: Any?,
    ): Any? {
        val scope: AnimatedContentScope = receiver as AnimatedContentScope

        val tab = tabArg as String

        val composer: Composer = composerArg as Composer

        (changed as Number).toInt()
        // Any key not listed here, "order" included, falls to the else branch and shows
        // OrderDetailsPanel. Each branch pairs startReplaceGroup with its own key and ends with
        // endReplaceGroup. A new tab needs a distinct key and the same pairing.
        when (tab) {
            "history" -> {
                composer.startReplaceGroup(-1219800143)
                // The "history" key shows tripsScreen. TripScreen belongs to the "trip" key.
                composer.emit { tripsScreen(viewModel) }
                composer.endReplaceGroup()
            }

            "delivery" -> {
                composer.startReplaceGroup(-1219802120)
                composer.emit { DeliveryScreen(viewModel) }
                composer.endReplaceGroup()
            }

            "profile" -> {
                composer.startReplaceGroup(-1219796489)
                composer.emit { ProfileScreen(viewModel) }
                composer.endReplaceGroup()
            }

            "favorites" -> {
                composer.startReplaceGroup(-1219798317)
                composer.emit { FavoritesScreen(viewModel) }
                composer.endReplaceGroup()
            }

            "sound" -> {
                composer.startReplaceGroup(-1219790505)
                composer.emit { NotificationSettingsScreen(viewModel) }
                composer.endReplaceGroup()
            }

            "ringtones" -> {
                composer.startReplaceGroup(-1219792455)
                composer.emit { soundSettings(viewModel) }
                composer.endReplaceGroup()
            }

            "settings" -> {
                composer.startReplaceGroup(-1219794504)
                composer.emit { SettingsScreen(viewModel) }
                composer.endReplaceGroup()
            }

            "trip" -> {
                composer.startReplaceGroup(-1219804973)
                composer.emit {
                    TripScreen(
                        viewModel,
                        order,
                        Modifier
                            .fillMaxHeight(),
                    )
                }
                composer.endReplaceGroup()
            }

            else -> {
                composer.startReplaceGroup(-1219788667)
                // This branch makes two startReplaceGroup calls. The endReplaceGroup below the
                // callback block closes the inner one, and the endReplaceGroup after the panel
                // closes the outer one.
                composer.startReplaceGroup(-1219787117)
                // The callback is remembered so it is created only once per composition.
                var callback: Any? = composer.rememberedValue()
                // A new CallbackLambda is built and handed to updateRememberedValue only when
                // rememberedValue() returns Composer.Empty. Otherwise the stored callback is reused.
                if (callback === Composer.Empty) {
                    callback = CallbackLambda(13, tabState)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                composer.emit {
                    OrderDetailsPanel(
                        viewModel,
                        order,
                        Modifier
                            .fillMaxHeight(),
                        callback as () -> Unit,
                    )
                }
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
