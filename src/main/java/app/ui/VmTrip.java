package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import app.map.AlleLinApi;
import app.map.UpdateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.serialization.json.JsonElement;

import ru.allelin.client.ClientApplication;
import ru.allelin.core.Chat;
import ru.allelin.core.ClientProfile;
import ru.allelin.core.GeoPoint;
import ru.allelin.core.Order;
import ru.allelin.core.Place;
import ru.allelin.core.SavedAddress;
import ru.allelin.core.ServiceDetails;
import ru.allelin.core.SupportTicketDetail;
import theme.ContextCallback;

/** OrderViewModel's orders: the active trip, rating, payment, receipts and history. */
public abstract class VmTrip extends VmRoute {
    VmTrip(Application application) {
        super(application);
        // Follows the running order as the list changes: its route line, and the rating once it is done.
        launch((scope, continuation) -> TripFollowKt.followOrders(self(), continuation));
    }

    // ===== Orders =====

    final MutableState<List<Order>> ordersState = state(Collections.emptyList());

    /** The client's orders, newest first. */
    public List<Order> getOrders() {
        return ordersState.getValue();
    }

    /** The id of the running order the app follows; it stays set when that order completes. */
    String followedOrderId;

    /**
     * The order of the trip screen: the first running one, else the completed order whose payment is
     * shown after its rating (as the latest list has it), else none.
     */
    public Order getActiveOrder() {
        for (Order order : getOrders()) {
            if (GeoMath.activeStatuses.contains(order.getStatus())) return order;
        }
        Order paying = paymentOrder.getValue();
        if (paying == null) return null;
        for (Order order : getOrders()) {
            if (order.id.equals(paying.id)) return order;
        }
        return paying;
    }

    /** Reloads the orders now ("Повторить", "Проверить статус оплаты"). */
    public void refresh() {
        setError("");
        launch((scope, continuation) -> StateRefreshKt.refreshState(self(), continuation));
    }

    /** The tab of the client screen (the same key as getOrderType()). */
    public String currentTab() {
        return getOrderType();
    }

    /** The client screen stands alone here, with its own header and insets. */
    public boolean isEmbedded() {
        return false;
    }

    /** From the trip's empty state to the order form on the map. */
    public void openOrderForm() {
        setOrderType("order");
    }

    /** The trip screen's "Детали" button: shows or hides the order's details. */
    public void openOrderSettings(Order order, Context context, MutableState<Boolean> showSettings) {
        showSettings.setValue(!showSettings.getValue());
    }

    /** The action of the trip's status row: a searching order is edited in the order form. */
    public void handleOrderAction(Order order) {
        if ("SEARCHING".equals(order.getStatus())) {
            new OrderUpdateAction(self(), order, 0).invoke();
        }
    }

    // ===== Editing a searching order (OrderUpdateAction puts it back into the order form) =====

    public final MutableState<String> tariffType = selectedTariffState;
    /** Loaders for the cargo (ServiceDetails.needsLoader). */
    public final MutableState<Boolean> needsLoader = loadingHelp;
    public final MutableState<String> budgetValue = shoppingBudgetState;
    /** The extras of the order being edited. */
    public final MutableState<JsonElement> orderExtras = state(null);

    /** The service note of the order: back into the field that the form sends it from (buildOrderDetails). */
    public void setVehicleNote(String note) {
        String type = getServiceType();
        if ("COURIER".equals(type)) courierItem.setValue(note);
        else if ("SHOPPING".equals(type)) shoppingList.setValue(note);
        else if ("PERSONAL".equals(type) || "HOURLY".equals(type)) setHours(note);
        else setComment(note);
    }

    public void setCargoHeight(String height) {
        cargoHeight.setValue(height);
    }

    // ===== Route line of the trip =====

    /** The order whose route line the map shows (the map's line is routePoints, as for a quote). */
    String routeOrderId;

    public MutableState<List<GeoPoint>> getRoutePoints() {
        return routePoints;
    }

    /** Counts the route line updates, as for a quote. */
    public MutableIntState getSearchRequestCount() {
        return searchRequestCount;
    }

    // ===== Driver, chat and reviews =====

    /** The order whose driver chat is open, or null. */
    public final MutableState<String> orderChatId = state(null);
    public final MutableState<Chat> orderChat = state(null);
    public final MutableState<String> orderChatText = state("");
    public final MutableState<Boolean> orderChatSending = state(false);

    public void openOrderChat(String orderId) {
        if (!orderId.equals(orderChatId.getValue())) orderChat.setValue(null);
        orderChatId.setValue(orderId);
        launch((scope, continuation) -> TripActionsKt.loadOrderChat(self(), orderId, continuation));
    }

    public void closeOrderChat() {
        orderChatId.setValue(null);
    }

    public void sendOrderChatMessage() {
        String orderId = orderChatId.getValue();
        String text = orderChatText.getValue().trim();
        if (orderId == null || text.isEmpty() || orderChatSending.getValue()) return;
        launch((scope, continuation) -> TripActionsKt.sendOrderChat(self(), orderId, text, continuation));
    }

    /** The driver whose reviews sheet is open, or null. */
    public final MutableState<String> reviewsSheetDriverId = state(null);
    /** The driver the shown reviews belong to. */
    public final MutableState<String> reviewsDriverId = state(null);
    public final MutableState<Boolean> reviewsLoading = state(false);
    public final MutableState<String> reviewsError = state("");
    /** The comment typed for a review. */
    public final MutableState<String> reviewText = state("");

    public void openDriverReviews(String driverId) {
        reviewsSheetDriverId.setValue(driverId);
        retryDriverReviews();
    }

    public void retryDriverReviews() {
        String driverId = reviewsSheetDriverId.getValue();
        if (driverId == null) return;
        reviewsError.setValue("");
        reviewsLoading.setValue(true);
        launch(new LoadReviewsContinuation(self(), driverId));
    }

    public void closeDriverReviews() {
        reviewsSheetDriverId.setValue(null);
    }

    // ===== Share and SOS =====

    /** A share link is being requested. */
    public final MutableState<Boolean> shareLinkLoading = state(false);

    public void shareOrder(Context context, Order order) {
        new OrderMenuAction(context, self(), order, 0).invoke();
    }

    public void loadOrderShareLink(String orderId, ContextCallback onLinkReady) {
        launch((scope, continuation) -> ShareLinkLoaderKt.loadShareLink(self(), orderId, onLinkReady, continuation));
    }

    // ===== Rating =====

    /** The completed order waiting for its rating: the rating dialog shows while it is set. */
    public final MutableState<Order> pendingOrder = state(null);
    /** Postponed ratings: order id -> the time of "Не сейчас" (ms); the reminder comes 20 minutes later. */
    public final MutableState<Map<String, Long>> postponedRatings = state(Collections.emptyMap());
    Job rateReminders;

    /** Starts the loop that drops postponements older than 20 minutes and reminds of the rating. */
    public void startRateReminders(Context context) {
        if (rateReminders != null && rateReminders.isActive()) return;
        Context app = context.getApplicationContext();
        rateReminders = launch((scope, continuation) -> RateReminderCleanupCoroutineKt.cleanupRateReminders(self(), app, continuation));
    }

    public void onRatingSubmitted() {
        refresh();
    }

    public void showError(String message) {
        setError(message);
    }

    // ===== Payment and receipts =====

    /** The completed non-cash order whose payment the trip screen shows after its rating. */
    public final MutableState<Order> paymentOrder = state(null);
    /** The card payment page is being opened. */
    public final MutableState<Boolean> paymentOpening = state(false);

    public void payByCard(Order order) {
        if (paymentOpening.getValue()) return;
        paymentOpening.setValue(true);
        launch((scope, continuation) -> TripActionsKt.openCardPayment(self(), order, continuation));
    }

    /** Stops waiting for the card payment page. */
    public void cancelPaymentWait() {
        paymentOpening.setValue(false);
    }

    /** The order whose text receipt is shown ("Квитанция #N"), or null. */
    public final MutableState<Order> receiptOrder = state(null);
    /** The PDF receipt is being downloaded. */
    public final MutableState<Boolean> receiptDownloading = state(false);
    /** The last receipt download problem, shown under its button; ClearInputCoroutine empties it. */
    final MutableState<String> receiptMessageState = state("");

    public MutableState<String> getReceiptMessage() {
        return receiptMessageState;
    }

    public void setReceiptMessage(String message) {
        receiptMessageState.setValue(message);
    }

    public Context appContext() {
        return getApplication();
    }
}
