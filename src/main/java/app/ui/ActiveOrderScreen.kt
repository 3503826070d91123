package app.ui

import androidx.compose.runtime.Composable

/** The screen pieces under the names the compiled Java callers use. */
object ActiveOrderScreen {
    // The screens that TabContent restarts, under the names it calls them by.

    /** The app's root screen (ScreenLambda's kind 5). */
    @JvmStatic
    @Composable
    fun showOrderScreen(viewModel: OrderViewModel) = AppScreen(viewModel)

    /** The map with the order sheet. */
    @JvmStatic
    @Composable
    fun OrderScreen(viewModel: OrderViewModel) = OrderMapRoot(viewModel)

    /** The current order's bar over the map. */
    @JvmStatic
    @Composable
    fun OrderStatusBar(viewModel: OrderViewModel) = MiniOrderBar(viewModel)

    @JvmStatic
    @Composable
    fun ProfileScreen(viewModel: OrderViewModel) = app.ui.ProfileScreen(viewModel)

    @JvmStatic
    @Composable
    fun soundSettings(viewModel: OrderViewModel) = app.ui.soundSettings(viewModel)

    @JvmStatic
    @Composable
    fun tripsScreen(viewModel: OrderViewModel) = app.ui.tripsScreen(viewModel)

    @JvmStatic
    @Composable
    fun SettingsScreen(viewModel: OrderViewModel) = app.ui.SettingsScreen(viewModel)

    @JvmStatic
    @Composable
    fun NotificationSettingsScreen(viewModel: OrderViewModel) = app.ui.NotificationSettingsScreen(viewModel)

    /** The saved addresses ("favorites" tab). */
    @JvmStatic
    @Composable
    fun addressesScreen(viewModel: OrderViewModel) = FavoritesScreen(viewModel)

    /** The saved address editor. */
    @JvmStatic
    @Composable
    fun AddressEditScreen(viewModel: OrderViewModel) = AddressEditor(viewModel)

    /** The order history: "no trips yet" or the list. */
    @JvmStatic
    @Composable
    fun EmptyOrFilledOrders(viewModel: OrderViewModel) = app.ui.tripsScreen(viewModel)

    /** The address search of the saved address editor. */
    @JvmStatic
    @Composable
    fun AddressSearchScreen(viewModel: OrderViewModel) = AddressEditor(viewModel)
}
