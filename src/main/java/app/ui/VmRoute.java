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

/** OrderViewModel's map, route, order form and price quote state. */
public abstract class VmRoute extends VmProfile {
    VmRoute(Application application) {
        super(application);
    }

    // ===== Route and order form =====

    final MutableState<Place> fromPlaceState = state(null);
    final MutableState<Place> toPlaceState = state(null);
    final MutableState<String> fromAddressState = state("");
    final MutableState<String> toAddressState = state("");
    /** The stops between pickup and destination, at most 5. */
    public final MutableState<List<Place>> stops = state(Collections.emptyList());
    public final MutableState<List<Place>> fromSuggestions = state(Collections.emptyList());
    public final MutableState<List<Place>> toSuggestions = state(Collections.emptyList());
    public final MutableState<List<Place>> stopSuggestions = state(Collections.emptyList());
    /** The query typed into the stop field. */
    public final MutableState<String> routeInfo = state("");
    /** The id of the searching order whose edits the form saves, or null for a new order. */
    public final MutableState<String> driverPhoto = state(null);
    final MutableState<String> serviceTypeState = state("TAXI");
    /** Urgent pickup (a surcharge). */
    public final MutableState<Boolean> urgent = state(false);
    final MutableState<Boolean> routeLoading = state(false);
    /** The key of the latest quote request; answers to older ones are dropped. */
    public String lastPriceKey = "";
    public final MutableState<Boolean> routeRequested = state(false);
    final MutableState<List<JsonElement>> routes = state(Collections.emptyList());
    final MutableState<Map<String, Double>> tariffs = state(Collections.emptyMap());
    public final MutableState<Double> priceMin = state(null);
    public final MutableState<Double> priceMax = state(null);
    final MutableState<String> quoteComment = state("");
    public final androidx.compose.runtime.MutableIntState searchRequestCount = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);

    public Place getFromPlace() {
        return fromPlaceState.getValue();
    }

    public void setFromPlace(Place place) {
        fromPlaceState.setValue(place);
    }

    /** The destination. */
    public Place getLastPlace() {
        return toPlaceState.getValue();
    }

    public void setLastPlace(Place place) {
        toPlaceState.setValue(place);
    }

    public String getFromAddress() {
        return fromAddressState.getValue();
    }

    public void setFromAddress(String text) {
        fromAddressState.setValue(text);
    }

    public String getToAddress() {
        return toAddressState.getValue();
    }

    public void setToAddress(String text) {
        toAddressState.setValue(text);
    }

    /** TAXI, COURIER, PERSONAL, CARGO, FREIGHT, TOW, JUMPSTART, SHOPPING or HOURLY. */
    public String getServiceType() {
        return serviceTypeState.getValue();
    }

    public void setServiceType(String type) {
        serviceTypeState.setValue(type);
    }

    public boolean isUrgent() {
        return urgent.getValue();
    }

    public void setRouteLoading(boolean value) {
        routeLoading.setValue(value);
    }

    public boolean getRouteLoading() {
        return routeLoading.getValue();
    }

    public void setRoutes(List<JsonElement> value) {
        routes.setValue(value == null ? Collections.emptyList() : value);
    }

    public List<JsonElement> getRoutes() {
        return routes.getValue();
    }

    public void setTariffsMap(Map<String, Double> value) {
        tariffs.setValue(value == null ? Collections.emptyMap() : value);
    }

    public Map<String, Double> getTariffsMap() {
        return tariffs.getValue();
    }

    public void setCommentText(String value) {
        quoteComment.setValue(value);
    }

    public String getCommentText() {
        return quoteComment.getValue();
    }

    /** The details of the chosen service that the quote prices; none for a taxi. */
    public ServiceDetails buildServiceDetails() {
        return null;
    }

    /** Asks for the price and route of the current pickup, stops and destination. */
    public void updateRoute() {
        Place from = getFromPlace();
        Place to = getLastPlace();
        if (from == null || to == null) {
            clearOrderState();
            return;
        }
        StringBuilder key = new StringBuilder().append(from.getLat()).append(',').append(from.getLng()).append('>');
        for (Place stop : stops.getValue()) key.append(stop.getLat()).append(',').append(stop.getLng()).append('>');
        key.append(to.getLat()).append(',').append(to.getLng()).append('|').append(getServiceType()).append('|').append(isUrgent());
        String requestKey = key.toString();
        lastPriceKey = requestKey;
        routeRequested.setValue(true);
        launch((scope, continuation) -> FetchRouteQuoteKt.fetchRouteQuote(self(), requestKey, from, to, continuation));
    }

    /** Forgets the quote: routes, tariffs, prices and the pending request. */
    public void clearOrderState() {
        lastPriceKey = "";
        routeRequested.setValue(false);
        setRoutes(null);
        setTariffsMap(null);
        priceMin.setValue(null);
        priceMax.setValue(null);
        setCommentText("");
    }

    /** The field a map tap fills: "from", "to" or "stop"; null when the map is not being picked on. */
    final MutableState<String> mapPickTarget = state(null);

    public String getDriverPhone() {
        return mapPickTarget.getValue();
    }

    public void setDriverPhone(String target) {
        mapPickTarget.setValue(target);
    }

    /** Takes the picked map point for the field being picked, then ends picking. */
    public void requestAddress() {
        confirmMapPick();
    }

    /** Ends picking on the map. */
    public void clearRoute() {
        mapPickTarget.setValue(null);
    }

    /** The address under the map's centre while picking on the map. */
    public final MutableState<Place> pickedPlace = state(null);

    public void confirmMapPick() {
        Place place = pickedPlace.getValue();
        String target = getDriverPhone();
        if (place != null && "from".equals(target)) {
            setFromPlace(place);
            setFromAddress(place.getAddress());
        } else if (place != null && "to".equals(target)) {
            setLastPlace(place);
            setToAddress(place.getAddress());
        } else if (place != null && "stop".equals(target) && stops.getValue().size() < 5) {
            List<Place> next = new ArrayList<>(stops.getValue());
            next.add(place);
            stops.setValue(next);
        }
        clearRoute();
        updateRoute();
    }

    public void cancelMapPick() {
        clearRoute();
    }

    /** Clears the details of the non-taxi services. */
    public void resetServiceFields() {
        urgent.setValue(false);
    }
}
