/*
 * Builds the signed-in account screens from one shared OrderViewModel. Each screen reads its state
 * from the view model during composition and sends taps back to it, so a change to that state
 * recomposes the screen. Screens load their data in LaunchedEffect(Unit), which runs once each
 * time the screen enters composition. Flags on the view model decide which overlays appear:
 * menuOpen, promoOpen, logoutConfirmOpen, deleteConfirmOpen, openedOrder and the address editor
 * flag. Many callbacks and bodies are helper objects built from the view model and a number, then
 * passed in as plain function values.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.map.ApiException
import app.map.OrderUtils
import app.components.ClientHeader
import app.ui.components.actionButton
import app.ui.components.textField
import app.ui.forms.nameFields
import app.util.loadingIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.allelin.core.Order
import ru.allelin.core.SavedAddress

// The signed-in screens of the account: trip history, saved addresses, profile, the side menu with
// its promo sheet and documents, and the sign-out and account deletion confirmations.

/** A screen's top bar: back arrow and title. */
@Composable
private fun ScreenTopBar(
    title: String, onBack: () -> Unit, actions: @Composable () -> Unit = {},
    backIcon: @Composable () -> Unit,
) {
    // The title gets weight 1f, so it takes the width the back button and actions leave. A long
    // title is cut to one line with an ellipsis instead of pushing the actions off the row.
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack, content = backIcon)
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
        actions()
    }
}

/** An error line under a form; nothing when blank. */
@Composable
private fun ErrorLine(text: String) {
    // A string of only spaces counts as blank, so it takes no room and shows no padding.
    if (text.isNotBlank()) {
        Text(text, Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
    }
}

// ===== Trip history =====

/** The "history" tab: the client's orders, newest first; a card opens the order. */
@Composable
fun tripsScreen(viewModel: OrderViewModel) {
    // Keyed on Unit, the refresh runs once each time the tab enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.refreshOrdersAndTickets() }
    // The orders are read during composition, so a reload in the view model recomposes the list.
    val orders = viewModel.getOrders()
    Column(Modifier.fillMaxSize()) {
        ClientHeader(Modifier.statusBarsPadding())
        Text("История поездок", Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.titleLarge)
        // An empty list shows only the placeholder, so the lazy list is never built with zero
        // items.
        if (orders.isEmpty()) {
            Text("Поездок пока нет", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            // The list body comes from UiCallbackLambda, built from the orders and the view model.
            // The cast gives it the receiver type LazyColumn expects.
            @Suppress("UNCHECKED_CAST")
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = UiCallbackLambda(orders, 4, viewModel) as LazyListScope.() -> Unit,
            )
        }
    }
    // Reading .value here subscribes this screen, so opening or closing an order recomposes it.
    val opened = viewModel.openedOrder.value
    // The effect is keyed on the opened order, so it restarts whenever that value changes,
    // including when it goes back to null.
    LaunchedEffect(opened, block = CompletedOrderSuspend(null, viewModel, opened) as suspend CoroutineScope.() -> Unit)
    // The order dialog exists only while an order is opened; clearing openedOrder removes it.
    opened?.let { PastOrderDialog(viewModel, it) }
}

/** The order's status as the history card shows it. */
private fun statusLabel(status: String): String = when (status) {
    "SEARCHING" -> "Поиск машины"
    "ASSIGNED" -> "Водитель назначен"
    "ARRIVING" -> "Водитель едет"
    "WAITING" -> "Водитель ждёт"
    "IN_PROGRESS" -> "В пути"
    "COMPLETED" -> "Завершён"
    "CANCELLED" -> "Отменён"
    else -> status
}

/** The body of a history card: number, status, time, route and price. */
class OrderCardContent(
    val order: Order,
    val cancelled: Boolean,
    val time: String,
    val statusColor: Color,
    val viewModel: OrderViewModel,
    val isActive: Boolean,
) : Function2<Any?, Any?, Any?> {
    /**
     * Follows the composable lambda shape: the composer and the change flags come in untyped.
     * changedArg is ignored and the result is always Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        (composerArg as androidx.compose.runtime.Composer).emit { Content() }
        return Unit
    }

    @Composable
    private fun Content() {
        // This one muted colour serves the time line and, for cancelled orders, both address
        // lines.
        val muted = MaterialTheme.colorScheme.onSurfaceVariant
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The number takes the free width, which keeps the status label at the right edge.
                Text("Заказ #${order.number}", Modifier.weight(1f), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                Text(statusLabel(order.status), color = statusColor, style = MaterialTheme.typography.labelMedium)
            }
            // A blank time adds no line, so cards without a time are one line shorter.
            if (time.isNotBlank()) Text(time, color = muted, style = MaterialTheme.typography.bodySmall)
            // The pickup is always shown, shortened by OrderUtils. It is greyed only when the card
            // is for a cancelled order.
            Text(
                OrderUtils.shortAddress(order.fromAddress),
                Modifier.padding(top = 6.dp),
                color = if (cancelled) muted else Color.Unspecified,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // An order without a destination shows no arrow line at all.
            if (order.toAddress.isNotBlank()) {
                Text("→ " + OrderUtils.shortAddress(order.toAddress), color = if (cancelled) muted else Color.Unspecified, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // A price of zero or less shows no price line, so an unpriced order shows no "0".
            val price = OrderUtils.orderPrice(order).toLong()
            if (price > 0) Text(OrderUtils.formatRubles(price), Modifier.padding(top = 4.dp), fontWeight = FontWeight.SemiBold)
            // The marker is shown only when the caller passes isActive.
            if (isActive) Text("Текущая поездка", Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/** A past order opened from the history: its details, repeat it, or ask support about it. */
@Composable
private fun PastOrderDialog(viewModel: OrderViewModel, order: Order) {
    // The opened order is taken again from the loaded orders (loadOrder) when it has details.
    LaunchedEffect(order, block = ShowOrderCoroutine(null, viewModel, order) as suspend CoroutineScope.() -> Unit)
    // The close action is remembered per view model, so the dialog's dismiss, its close button and
    // the support button share one object across recompositions.
    val close = remember(viewModel) { ViewModelActions(viewModel, 21) as () -> Unit }
    // Tapping outside the dialog or pressing back calls the same close action as the close button.
    AlertDialog(
        onDismissRequest = close,
        title = { Text("Заказ #${order.number}") },
        text = {
            Column(Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState())) {
                // The summary and the details list stack inside a scrolling column capped at 420
                // dp, so a long route scrolls instead of growing the dialog.
                TripSummaryHeader(order)
                TripDetailsList(order)
                // The dialog is closed first, then the support chat opens for this order.
                TextButton(onClick = {
                    close()
                    viewModel.openSupportChat(order)
                }) { Text("Вопрос по заказу") }
            }
        },
        confirmButton = {
            TextButton(onClick = remember(viewModel, order) { OrderUpdateAction(viewModel, order, 3) }) { Text("Повторить заказ") }
        },
        dismissButton = { TextButton(onClick = close, content = ProfileLabels.closeLabel) },
    )
}

/** The route of an order: pickup, stops and destination. Its recomposition runs DeferredSheetCall 5. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun RouteStops(from: String, stops: List<String>, to: String) {
    // Opens a restart group under a fixed key. It must be matched by the endRestartGroup call
    // below, or the composer's group stack is left unbalanced.
    val composer = currentComposer.startRestartGroup(-1563208117)
    Column(Modifier.padding(top = 10.dp)) {
        Text(from, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // Each intermediate stop gets its own one-line bullet; an empty list adds nothing between
        // pickup and destination.
        stops.forEach { Text("• $it", color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis) }
        // A blank destination drops the arrow line, so a pickup-only route shows one line.
        if (to.isNotBlank()) Text("→ $to", maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
    // endRestartGroup returns null when nothing was read that can change. Otherwise the scope
    // stores a DeferredSheetCall to recompose this route later. It gets a copy of stops, so later
    // changes to the caller's list do not reach it.
    composer.endRestartGroup()?.updateScope(DeferredSheetCall(from, ArrayList(stops), to, 0, 5) as (Composer, Int) -> Unit)
}

// ===== Saved addresses =====

/** The saved address rows of the "favorites" tab. */
object OrderListItems {
    /** One saved address: a tap uses it in the order form, the pencil edits it. */
    @JvmStatic
    @Composable
    fun savedAddressRow(address: SavedAddress, onSelect: () -> Unit, onSecondary: () -> Unit) {
        // The whole row is the select target; the pencil button at the end has its own click and
        // does not select.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.Place, null, Modifier.size(22.dp), tint = MaterialTheme.colorScheme.primary)
            Column(Modifier.weight(1f).padding(start = 14.dp)) {
                // The title is kept to one line and the address text to two, so each row has a
                // bounded height.
                Text(address.title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(address.addressText, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            // The trailing button calls onSecondary, not onSelect.
            IconButton(onClick = onSecondary, content = menuContent(MenuLambdas.editAddressIcon))
        }
    }
}

/** The "favorites" tab: saved addresses, the quick home and work entries, and the address editor. */
@Composable
fun FavoritesScreen(viewModel: OrderViewModel) {
    // The saved addresses are fetched each time the tab is entered.
    LaunchedEffect(Unit) { viewModel.loadSavedAddresses() }
    // While the editor is open it replaces the whole tab. The early return keeps the header, quick
    // buttons and list out of composition.
    if (viewModel.getAddressEditorOpen()) {
        AddressEditor(viewModel)
        return
    }
    val addresses = viewModel.getSavedAddresses()
    // The row content is remembered against the address list and view model, so it is rebuilt only
    // when the list or view model changes.
    val itemContent = remember(addresses, viewModel) { OrderItemContent(addresses, viewModel, 0) }
    Column(Modifier.fillMaxSize()) {
        ClientHeader(Modifier.statusBarsPadding())
        Row(Modifier.padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title takes the remaining width, which keeps the add button at the right.
            Box(Modifier.weight(1f)) { menuContent(MenuLambdas.placesTitle)() }
            IconButton(onClick = { viewModel.newSavedAddress() }, content = menuContent(MenuLambdas.addAddressPrompt))
        }
        // The current pickup can be kept as home or work in one tap.
        val current = viewModel.getFromPlace()
        // The quick home/work row appears only when the order form has a pickup place.
        if (current != null) {
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Сохранить текущий адрес:", Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                // The two buttons build the same StatusLaunchAction from the view model and the
                // current pickup. They differ only in the last argument: 0 under the home label, 1
                // under the work label.
                OutlinedButton(onClick = { StatusLaunchAction(viewModel, current, 0).invoke() }, Modifier.padding(start = 8.dp), content = PlacesLabels.homeLabel)
                OutlinedButton(onClick = { StatusLaunchAction(viewModel, current, 1).invoke() }, Modifier.padding(start = 8.dp), content = PlacesLabels.workLabel)
            }
        }
        // The view model's shared error text shows here, between the quick buttons and the list.
        ErrorLine(viewModel.getError())
        if (addresses.isEmpty()) {
            Text("Сохранённых адресов пока нет", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            @Suppress("UNCHECKED_CAST")
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by address id, so a row keeps its state when the list reorders.
                // LazyColumn throws if two addresses share an id.
                items(addresses.size, key = { addresses[it].id }, itemContent = itemContent as @Composable LazyItemScope.(Int) -> Unit)
            }
        }
    }
}

/** Adds or edits a saved address: its title and the address found by search. */
@Composable
internal fun AddressEditor(viewModel: OrderViewModel) {
    // A null edited address means a new one; it picks the title and hides the delete button.
    val editing = viewModel.editedAddress.value
    Column(Modifier.fillMaxSize().statusBarsPadding().padding(bottom = 16.dp)) {
        // The back action comes from ViewModelActionRef with 27; Save below uses the same class
        // with 28.
        ScreenTopBar(if (editing == null) "Новый адрес" else "Изменить адрес", ViewModelActionRef(27, viewModel), {
            // Delete is offered only for an existing address, never while creating one.
            if (editing != null) {
                IconButton(onClick = { DeferredAction(viewModel, 6, editing).invoke() }, content = menuContent(MenuLambdas.deleteAddressIcon))
            }
        }, menuContent(MenuLambdas.backButtonAfterEdit))
        Column(Modifier.padding(horizontal = 16.dp)) {
            // The title is capped at 40 characters: pasting 50 keeps only the first 40.
            OutlinedTextField(
                viewModel.editedAddressTitle.value, { viewModel.editedAddressTitle.value = it.take(40) },
                Modifier.fillMaxWidth(), label = menuContent(MenuLambdas.exampleAddressName), singleLine = true,
            )
            // Every change to the query goes through FocusKeyHandler, built from the view model
            // and 0.
            OutlinedTextField(
                viewModel.getSearchQuery(), { FocusKeyHandler(viewModel, 0)(it) },
                Modifier.fillMaxWidth().padding(top = 8.dp),
                label = menuContent(MenuLambdas.enterAddressPrompt), singleLine = true,
                leadingIcon = menuContent(MenuLambdas.searchIcon),
                trailingIcon = {
                    if (viewModel.getSearchQuery().isNotEmpty()) {
                        // The trailing content is composed only while the query has text, so an
                        // empty field shows no trailing icon.
                        RideScreenContent(viewModel, 18).invoke(currentComposer, 0)
                    }
                },
            )
            // The content built with 17 sits between the search field and the results list.
            RideScreenContent(viewModel, 17).invoke(currentComposer, 0)
            @Suppress("UNCHECKED_CAST")
            LazyColumn(Modifier.weight(1f, fill = false), content = UiCallbackLambda(viewModel, 5, viewModel.getFromPlace()) as LazyListScope.() -> Unit)
            ErrorLine(viewModel.getError())
            // Save is disabled while getAuthBusy is true, which blocks a second save during a
            // running request.
            actionButton("Сохранить", ViewModelActionRef(28, viewModel), Modifier.padding(top = 12.dp), !viewModel.getAuthBusy())
        }
    }
}

// ===== Profile =====

/** The failure is a refused session: the server still answers 401 after the token refresh. */
fun Throwable.isAuthError(): Boolean = this is ApiException && message == "Unauthorized"

/** A picked photo goes to the profile as a data URL. */
suspend fun handlePickedUri(viewModel: OrderViewModel, context: Context, uri: Uri) {
    // The content resolver reads on the IO dispatcher to keep file access off the main thread; the
    // result comes back to the caller's context.
    val photo = withContext(Dispatchers.IO) {
        // Any failure inside becomes null and ends in the error message below. This includes a
        // null stream, which fails on !!, and a read error.
        runCatching {
            // When the resolver cannot tell the MIME type, the photo is labelled image/jpeg. For a
            // PNG the result starts "data:image/png;base64,".
            val type = context.contentResolver.getType(uri) ?: "image/jpeg"
            // The whole file is read into memory before encoding; use closes the stream even when
            // reading fails.
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            "data:$type;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
        }.getOrNull()
    }
    // Only a successful read reaches uploadPhoto; a failed one only sets the error text.
    if (photo == null) viewModel.setError("Не удалось загрузить фото") else viewModel.uploadPhoto(photo)
}

/** The profile photo, or the first letter of the name on a plain circle. Its recomposition runs DeferredSheetCall 4. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun ProfileAvatar(photoUrl: String, name: String, modifier: Modifier) {
    // Opens a restart group under a fixed key, matched by endRestartGroup at the end of this
    // function.
    val composer = currentComposer.startRestartGroup(610937845)
    // The decode is remembered per photo URL, so it runs again only when the URL changes. Any URL
    // not starting with "data:" yields null and shows the initial.
    val bitmap = remember(photoUrl) {
        runCatching {
            // Without a "base64," marker, substringAfter returns the whole string; invalid Base64
            // throws, and runCatching turns that into null.
            val bytes = Base64.decode(photoUrl.substringAfter("base64,"), Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, which also leads to
            // the initial.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
        }.getOrNull().takeIf { photoUrl.startsWith("data:") }
    }
    // Clipped to a circle; the container colour shows behind the letter and around a cropped
    // photo.
    Box(modifier.clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
        if (bitmap != null) {
            Image(bitmap, "Фото профиля", Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // The first character of the trimmed name, upper-cased: "  анна" gives "А", and an
            // empty name shows nothing.
            Text(name.trim().take(1).uppercase(), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.titleLarge)
        }
    }
    // When the composer returns a scope, it stores a DeferredSheetCall with this photo URL, name
    // and modifier for recomposition.
    composer.endRestartGroup()?.updateScope(DeferredSheetCall(photoUrl, name, modifier, 0, 4) as (Composer, Int) -> Unit)
}

/** The "profile" screen: photo, names, birth date and the receipt e-mail; sign-out and account deletion. */
@Composable
fun ProfileScreen(viewModel: OrderViewModel) {
    // The profile is loaded each time the screen is entered.
    LaunchedEffect(Unit) { viewModel.loadProfile() }
    // A second one-time effect runs ProfileStateResetCoroutine with the view model.
    LaunchedEffect(Unit, ProfileStateResetCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
    val profile = viewModel.getProfile()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // GetContent returns null when the user backs out of the picker, and then nothing happens. A
    // picked file is read in this screen's coroutine scope.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) scope.launch { handlePickedUri(viewModel, context, uri) }
    }
    // Each field's state is remembered against the profile, so it is re-created from
    // ProfileFieldAction whenever the loaded profile changes.
    @Suppress("UNCHECKED_CAST")
    val firstName = remember(profile, calculation = ProfileFieldAction(profile, viewModel, 0) as () -> MutableState<String>)
    @Suppress("UNCHECKED_CAST")
    val lastName = remember(profile, calculation = ProfileFieldAction(profile, viewModel, 1) as () -> MutableState<String>)
    @Suppress("UNCHECKED_CAST")
    val middleName = remember(profile, calculation = ProfileFieldAction(profile, viewModel, 2) as () -> MutableState<String>)
    @Suppress("UNCHECKED_CAST")
    val birthDate = remember(profile, calculation = ProfileFieldAction(profile, viewModel, 3) as () -> MutableState<String>)
    // The e-mail starts from the profile and falls back to the view model's email when the profile
    // or its email is null. It too resets when the profile changes.
    val email = remember(profile) { androidx.compose.runtime.mutableStateOf(profile?.email ?: viewModel.email.value) }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        // The back action is ViewModelActions with 8.
        ScreenTopBar("Профиль", ViewModelActions(viewModel, 8) as () -> Unit, backIcon = menuContent(MenuLambdas.backButtonFinal))
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp)) {
            // Sets promoOpen, the flag PromoDialog reads, so the promo sheet opens over this
            // screen.
            Surface(
                onClick = { viewModel.promoOpen.value = true }, Modifier.fillMaxWidth().padding(bottom = 8.dp),
                shape = MaterialTheme.shapes.medium,
                content = menuContent(MenuLambdas.promoCodeEntryScreen),
            )
            // The spinner shows only while loading with no profile yet; a reload keeps the old
            // data on screen.
            if (viewModel.profileLoading.value && profile == null) loadingIndicator(Modifier)
            // A non-blank profile error shows in an error-coloured box above the photo row.
            if (viewModel.profileError.value.isNotBlank()) {
                Surface(color = MaterialTheme.colorScheme.errorContainer, shape = MaterialTheme.shapes.medium) {
                    RideScreenContent(viewModel, 9).invoke(currentComposer, 0)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With no profile loaded the photo is empty, so the avatar shows the initial and
                // the delete button is hidden.
                val photo = profile?.photo.orEmpty()
                // A blank name falls back to the phone, so the avatar letter is then the phone's
                // first character, for example "+".
                ProfileAvatar(photo, viewModel.profileName.value.ifBlank { viewModel.profilePhone.value }, Modifier.size(72.dp))
                // The picker is limited to image types and cannot be opened while the view model
                // is busy.
                IconButton(onClick = { picker.launch("image/*") }, enabled = !viewModel.busy.value) {
                    ProfileLabels.photoIcon()
                }
                // Deleting the photo is offered only when there is one, and it is disabled while
                // busy.
                if (photo.isNotBlank()) {
                    TextButton(onClick = ViewModelActionRef(24, viewModel), enabled = !viewModel.busy.value, content = ProfileLabels.deletePhotoLabel)
                }
            }
            // The phone line is shown formatted, and only when the phone is non-blank.
            if (viewModel.profilePhone.value.isNotBlank()) {
                Text(formatPhone(viewModel.profilePhone.value), Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Each field may hold null; it shows as empty text. Each change goes through
            // StateResetAction with its own state and index 0 to 3.
            nameFields(
                firstName.value ?: "", StateResetAction(viewModel, firstName, 0),
                lastName.value ?: "", StateResetAction(viewModel, lastName, 1),
                middleName.value ?: "", StateResetAction(viewModel, middleName, 2),
                birthDate.value ?: "", StateResetAction(viewModel, birthDate, 3),
            )
            // The e-mail field uses StateResetAction with index 4.
            OutlinedTextField(
                email.value, StateResetAction(viewModel, email, 4), Modifier.fillMaxWidth().padding(top = 8.dp),
                label = ProfileLabels.emailLabel, singleLine = true,
            )
            ErrorLine(viewModel.getError())
            // The confirmation line follows getProfileSaved from the view model.
            if (viewModel.getProfileSaved()) Text("Сохранено", Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.primary)
            // Save passes last name first, then first and middle names, each trimmed; the e-mail
            // is trimmed too. The button is disabled while busy.
            actionButton("Сохранить", enabled = !viewModel.busy.value, onClick = {
                // The birth date is passed on untrimmed.
                viewModel.updateProfile(
                    lastName.value.orEmpty().trim(), firstName.value.orEmpty().trim(), middleName.value.orEmpty().trim(),
                    birthDate.value.orEmpty(), email.value.trim(),
                )
            }, modifier = Modifier.padding(top = 12.dp))
            // "Выйти" asks to confirm the sign-out.
            Box(Modifier.padding(top = 16.dp)) { LogoutContent(ProfileActionHandler(viewModel, viewModel.menuOpen, 12), 2).invoke(currentComposer, 0) }
            // Account deletion uses ProfileActionHandler with menuOpen and 13; the sign-out box
            // above uses 12.
            TextButton(onClick = ProfileActionHandler(viewModel, viewModel.menuOpen, 13), modifier = Modifier.fillMaxWidth(), content = ProfileLabels.deleteAccountButtonLabel)
        }
    }
}

// ===== Side menu =====

/** The trips group of the menu: the active trip, the history and the promo code. */
@Composable
fun TripsScreen(order: Order?, onOpenTrip: () -> Unit, onHistory: () -> Unit, onPromo: () -> Unit) {
    // Passes the trip, the three callbacks and 1 to OrderScreenContent, then invokes it with the
    // current composer and no change flags.
    OrderScreenContent(order, onOpenTrip, onHistory, onPromo, 1).invoke(currentComposer, 0)
}

/** The help group of the menu. */
@Composable
fun HelpScreen(unreadCount: Int, onChat: () -> Unit, onCall: () -> Unit, onSettings: () -> Unit) {
    // Passes the unread count and the three callbacks to SupportChatContent, then invokes it with
    // the current composer.
    SupportChatContent(unreadCount, onChat, onCall, onSettings).invoke(androidx.compose.runtime.currentComposer, 0)
}

/** The documents group of the menu: each page opens in the browser or a Custom Tab. */
@Composable
fun DocumentsScreen(context: Context) {
    // Each page pairs an id, which is given to ClickAction with the context, and the title the row
    // shows.
    val pages = listOf(
        3 to "Пользовательское соглашение",
        9 to "Политика конфиденциальности",
        10 to "Согласие на обработку персональных данных",
        11 to "Согласие на рекламные рассылки",
        12 to "Условия возврата",
        13 to "Правила безопасности",
        14 to "Условия для водителей",
        15 to "Контакты",
        16 to "Условия использования Яндекс Карт",
    )
    // Each row's click action is remembered against the context and its page id, so it is not
    // rebuilt on every recomposition.
    pages.forEach { (id, title) ->
        GeoMath.OrderRow(Icons.Outlined.Description, title, remember(context, id) { ClickAction(context, id) }, null, true)
    }
}

/** The settings card of the menu. */
@Composable
fun SettingsCardContent(onOpenSettings: () -> Unit) {
    // The row shows a subtitle under "Настройки" and calls the given callback when tapped.
    GeoMath.OrderRow(Icons.Outlined.Settings, "Настройки", onOpenSettings, "Звуки, уведомления, реклама", true)
}

/**
 * The plain label of the menu's sign-out entry.
 */
@Composable
fun FooterButtonLabel() {
    Text("Выйти из аккаунта")
}

/**
 * The rating is shown with one decimal and a star.
 */
@Composable
fun RatingBadgeContent(rating: Double) {
    // The format uses the default locale, so 4.75 shows as "★ 4.8" or "★ 4,8" depending on the
    // device.
    Text("★ %.1f".format(rating), Modifier.padding(horizontal = 8.dp, vertical = 4.dp), style = MaterialTheme.typography.labelMedium)
}

/** The side menu over the screen while [OrderViewModel.menuOpen] is set. */
@Composable
fun SideMenu(viewModel: OrderViewModel) {
    // menuOpen is shared state: the dialog, the scrim and the handlers below all close the menu by
    // setting it to false.
    val open = viewModel.menuOpen
    // Returning before the effect keeps the menu out of composition while closed, so the load
    // below runs again on every opening.
    if (!open.value) return
    val context = LocalContext.current
    // The header's name and photo, the active trip and the unread answers are fetched as the menu opens.
    LaunchedEffect(Unit) {
        viewModel.loadProfile()
        viewModel.refreshOrdersAndTickets()
    }
    // usePlatformDefaultWidth = false lets the dialog span the full screen width, which the
    // panel-plus-scrim row needs.
    Dialog(onDismissRequest = { open.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Row(Modifier.fillMaxSize()) {
            // The menu panel takes 86% of the width; the rest is the scrim below.
            Surface(Modifier.fillMaxHeight().fillMaxWidth(0.86f)) {
                Column(Modifier.statusBarsPadding().padding(top = 12.dp)) {
                    // The first order whose status is in GeoMath.activeStatuses counts as the
                    // active trip; null when there is none.
                    val activeOrder = viewModel.getOrders().firstOrNull { it.status in GeoMath.activeStatuses }
                    RideSheetContent(
                        onProfileClick = ProfileActionHandler(viewModel, open, 6),
                        onFooterClick = ProfileActionHandler(viewModel, open, 12),
                        photoUrl = viewModel.getProfile()?.photo.orEmpty(),
                        name = viewModel.profileName.value,
                        rating = 0.0,
                        phone = viewModel.profilePhone.value,
                        order = activeOrder,
                        onOpenTrip = ProfileActionHandler(viewModel, open, 8),
                        onCancelTrip = ProfileActionHandler(viewModel, open, 9),
                        onOpenChat = { open.value = false; viewModel.promoOpen.value = true },
                        supportUnreadCount = viewModel.getSupportTickets().count { it.unread },
                        onReportProblem = { open.value = false; viewModel.openSupportChat(null) },
                        onCallOperator = ClickAction(context, 0),
                        onSubscription = ProfileActionHandler(viewModel, open, 7),
                        context = context,
                        onOpenSettings = ProfileActionHandler(viewModel, open, 7),
                    )
                }
            }
            // The remaining 14% catches taps outside the panel and closes the menu.
            Box(Modifier.weight(1f).fillMaxHeight().clickable { open.value = false })
        }
    }
}

/** The promo code sheet: "Промокод", its body, apply/reset and "Отмена"; closing it clears the code. */
@Composable
fun PromoDialog(viewModel: OrderViewModel) {
    // promoOpen is the same flag the profile card and the menu's chat entry set to true.
    val open = viewModel.promoOpen
    // When the flag is off, nothing is composed and no dialog exists.
    if (!open.value) return
    // Dismissing by back or an outside tap runs ProfileActionHandler with 10; the buttons, title
    // and body come from RideScreenContent with 19 to 21.
    AlertDialog(
        onDismissRequest = ProfileActionHandler(viewModel, open, 10),
        confirmButton = { RideScreenContent(viewModel, 19).invoke(currentComposer, 0) },
        dismissButton = { RideScreenContent(viewModel, 20).invoke(currentComposer, 0) },
        title = ProfileLabels.promoTitle,
        text = { RideScreenContent(viewModel, 21).invoke(currentComposer, 0) },
    )
}

/** What the side menu opens over any screen: the menu itself, the promo code sheet and the confirmations. */
@Composable
fun AccountOverlays(viewModel: OrderViewModel) {
    // Composes the menu, the promo sheet and the confirmations in that order. Each one composes
    // nothing while its own flag is off.
    SideMenu(viewModel)
    PromoDialog(viewModel)
    AccountDialogs(viewModel)
}

/** The sign-out and account deletion confirmations. */
@Composable
fun AccountDialogs(viewModel: OrderViewModel) {
    // The sign-out confirmation shows while logoutConfirmOpen is set; back or an outside tap runs
    // ViewModelActions with 18.
    if (viewModel.logoutConfirmOpen.value) {
        AlertDialog(
            onDismissRequest = ViewModelActions(viewModel, 18) as () -> Unit,
            confirmButton = { RideScreenContent(viewModel, 12).invoke(currentComposer, 0) },
            dismissButton = { RideScreenContent(viewModel, 13).invoke(currentComposer, 0) },
            title = ProfileLabels.logoutTitle,
        )
    }
    // The deletion flag is checked on its own, so both confirmations can show at once if both
    // flags are set. Dismissing runs ViewModelActions with 20.
    if (viewModel.deleteConfirmOpen.value) {
        AlertDialog(
            onDismissRequest = ViewModelActions(viewModel, 20) as () -> Unit,
            confirmButton = { RideScreenContent(viewModel, 14).invoke(currentComposer, 0) },
            dismissButton = { RideScreenContent(viewModel, 15).invoke(currentComposer, 0) },
            title = ProfileLabels.deleteAccountTitle,
            text = ProfileLabels.deleteAccountText,
        )
    }
}
