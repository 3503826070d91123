package app.ui

import app.delivery.DeliveryScreen
import app.trip.TripScreen
import ru.allelin.core.Order

/**
 * Draws the body for one tab key. The order is passed only to TripScreen and OrderDetailsPanel,
 * and tabState is used only by the default branch's callback.
 */
class TabContentRenderer(
    val viewModel: OrderViewModel,
    val order: Order,
    val tabState: L.c0_2,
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
        val scope: l.j_2 = receiver as l.j_2

        val tab = tabArg as String

        val composer: L.p_2 = composerArg as L.p_2

        (changed as Number).toInt()
        // Any key not listed here, "order" included, falls to the else branch and shows
        // OrderDetailsPanel. Each branch pairs V with its own key and ends with q(false). A new
        // tab needs a distinct key and the same pairing.
        when (tab) {
            "history" -> {
                composer.V(-1219800143)
                // The "history" key shows tripsScreen. TripScreen belongs to the "trip" key.
                tripsScreen(viewModel, composer, 0)
                composer.q(false)
            }

            "delivery" -> {
                composer.V(-1219802120)
                DeliveryScreen(viewModel, composer, 0)
                composer.q(false)
            }

            "profile" -> {
                composer.V(-1219796489)
                ProfileScreen(viewModel, composer, 0)
                composer.q(false)
            }

            "favorites" -> {
                composer.V(-1219798317)
                FavoritesScreen(viewModel, composer, 0)
                composer.q(false)
            }

            "sound" -> {
                composer.V(-1219790505)
                NotificationSettingsScreen(viewModel, composer, 0)
                composer.q(false)
            }

            "ringtones" -> {
                composer.V(-1219792455)
                soundSettings(viewModel, composer, 0)
                composer.q(false)
            }

            "settings" -> {
                composer.V(-1219794504)
                SettingsScreen(viewModel, composer, 0)
                composer.q(false)
            }

            "trip" -> {
                composer.V(-1219804973)
                TripScreen(
                    viewModel,
                    order,
                    androidx.compose.foundation.layout
                        .c_2.b,
                    composer,
                    448,
                )
                composer.q(false)
            }

            else -> {
                composer.V(-1219788667)
                // This branch makes two V calls. The q(false) below the callback block closes the
                // inner one, and the q(false) after the panel closes the outer one.
                composer.V(-1219787117)
                // The callback is remembered so it is created only once per composition.
                var callback: Any? = composer.L()
                // A new CallbackLambda is built and handed to f0 only when L() returns L.l_2.a.
                // Otherwise the stored callback is reused.
                if (callback === L.l_2.a) {
                    callback = CallbackLambda(13, tabState)
                    composer.f0(callback)
                }
                composer.q(false)
                OrderDetailsPanel(
                    viewModel,
                    order,
                    androidx.compose.foundation.layout
                        .c_2.b,
                    callback as () -> Unit,
                    composer,
                    3520,
                )
                composer.q(false)
            }
        }
        return Unit
    }
}
