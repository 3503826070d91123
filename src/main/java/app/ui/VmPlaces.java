package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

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
import ru.allelin.core.ClientProfile;
import ru.allelin.core.Order;
import ru.allelin.core.Place;
import ru.allelin.core.SavedAddress;
import ru.allelin.core.ServiceDetails;
import ru.allelin.core.SupportTicketDetail;

/** OrderViewModel's saved addresses. */
public abstract class VmPlaces extends VmTrip {
    VmPlaces(Application application) {
        super(application);
    }

    // ===== Saved addresses =====

    final MutableState<List<SavedAddress>> savedAddressesState = state(Collections.emptyList());
    /** The saved address being edited, its title and its place. */
    public final MutableState<SavedAddress> editedAddress = state(null);
    public final MutableState<String> editedAddressTitle = state("");
    public final MutableState<Place> editedAddressPlace = state(null);
    final MutableState<Boolean> addressSearchOpen = state(false);
    final MutableState<String> searchQuery = state("");
    public final MutableState<List<Place>> searchResults = state(Collections.emptyList());

    public List<SavedAddress> getSavedAddresses() {
        return savedAddressesState.getValue();
    }

    public void setSavedAddresses(List<SavedAddress> value) {
        savedAddressesState.setValue(value);
    }

    final MutableState<Boolean> addressEditorOpen = state(false);

    /** The editor of a saved address is open; a save closes it. */
    public boolean getAddressEditorOpen() {
        return addressEditorOpen.getValue();
    }

    public void setAddressEditorOpen(boolean open) {
        addressEditorOpen.setValue(open);
    }

    public void setAddressSearchOpen(boolean value) {
        addressSearchOpen.setValue(value);
    }

    public String getSearchQuery() {
        return searchQuery.getValue();
    }

    public void setSearchQuery(String value) {
        searchQuery.setValue(value);
    }

    /** Opens the editor for a new saved address. */
    public void newSavedAddress() {
        editedAddress.setValue(null);
        editedAddressTitle.setValue("");
        editedAddressPlace.setValue(null);
        setSearchQuery("");
        searchResults.setValue(Collections.emptyList());
        setAddressSearchOpen(false);
        setAddressEditorOpen(true);
        setError("");
    }

    /** Loads the saved addresses. */
    public void loadSavedAddresses() {
        launch((scope, continuation) -> PlacesKt.reloadSavedAddresses(self(), continuation));
    }

    Job addressSearchJob;

    /** Takes the text typed into the address search of the editor and asks for suggestions. */
    public void search(String query) {
        setSearchQuery(query);
        if (addressSearchJob != null) addressSearchJob.cancel(null);
        if (query.trim().isEmpty()) {
            searchResults.setValue(Collections.emptyList());
            return;
        }
        addressSearchJob = launch((scope, continuation) -> new SuggestionsFetchJob(self(), query).fetch(continuation));
    }

    /** The picked suggestion becomes the edited address's place. */
    public void pickSearchResult(Place place) {
        editedAddressPlace.setValue(place);
        setSearchQuery(place.getAddress());
        searchResults.setValue(Collections.emptyList());
    }

    /** A place picked from a suggestion list (ListItemRenderer): the editor's place while it is open, else a stop. */
    @Override
    public void addStop(Place place) {
        if (getAddressEditorOpen()) pickSearchResult(place);
        else super.addStop(place);
    }

    // ===== Saved addresses in the order form =====

    public Place pickupPlace() {
        return getFromPlace();
    }

    public void openScreen(String type) {
        setOrderType(type);
    }

    // ===== Trip history =====

    /** The past order opened from the history, or null. */
    public final MutableState<Order> openedOrder = state(null);

    /** The id of the order that loadOrder opened last (ViewModelAction opens an id only when it differs). */
    private final MutableState<String> lastOrderId = state(null);

    /** Opens the listed order with this id, as a tap on its history card does (openedOrder holds the opened one). */
    public void loadOrder(String orderId) {
        for (Order order : getOrders()) {
            if (order.id.equals(orderId)) {
                openedOrder.setValue(order);
                lastOrderId.setValue(orderId);
            }
        }
    }

    public MutableState<String> getLastOrderId() {
        return lastOrderId;
    }

    /** The order id the order actions work on: the same state as orderChatId (ViewModelActionRunner's kind 9). */
    public MutableState<String> getOrderId() {
        return orderChatId;
    }

    /** Fills the order form with a past order's route and service, for the same trip again. */
    public void applyOrder(Order order) {
        if (order == null) return;
        clearOrderState();
        stops.setValue(Collections.emptyList());
        setFromPlace(new Place(order.getFromLat(), order.getFromLng(), order.getFromAddress()));
        setFromAddress(order.getFromAddress());
        setLastPlace(new Place(order.getToLat(), order.getToLng(), order.getToAddress()));
        setToAddress(order.getToAddress());
        if (!order.getServiceType().isEmpty()) setServiceType(order.getServiceType());
        setOrderType("order");
        updateRoute();
    }
}
