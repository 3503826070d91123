package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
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
    public final MutableState<String> stopQuery = state("");
    /** The id of the searching order whose edits the form saves, or null for a new order. */
    public final MutableState<String> editedOrderIdState = state(null);
    final MutableState<String> serviceTypeState = state("TAXI");
    /** Urgent pickup (a surcharge). */
    public final MutableState<Boolean> urgent = state(false);
    final MutableState<Boolean> routeLoading = state(false);
    /** The key of the latest quote request; answers to older ones are dropped. */
    public String lastPriceKey = "";
    public final MutableState<Boolean> routeRequested = state(false);
    final MutableState<List<JsonElement>> routes = state(Collections.emptyList());
    final MutableState<Map<String, Double>> tariffsState = state(Collections.emptyMap());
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
        tariffsState.setValue(value == null ? Collections.emptyMap() : value);
    }

    public Map<String, Double> getTariffsMap() {
        return tariffsState.getValue();
    }

    public void setCommentText(String value) {
        quoteComment.setValue(value);
    }

    public String getCommentText() {
        return quoteComment.getValue();
    }

    /** The details of the chosen service that the quote prices; none for a taxi. */
    public ServiceDetails buildServiceDetails() {
        return "TAXI".equals(getServiceType()) ? null : buildOrderDetails();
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
        routePoints.setValue(Collections.emptyList());
    }

    /** The field a map tap fills: "from", "to" or "stop"; null when the map is not being picked on. */
    final MutableState<String> mapPickTargetState = state(null);

    public String getMapPickTarget() {
        return mapPickTargetState.getValue();
    }

    public void setMapPickTarget(String target) {
        mapPickTargetState.setValue(target);
    }

    /** Takes the picked map point for the field being picked, then ends picking. */
    public void requestAddress() {
        confirmMapPick();
    }

    /** Ends picking on the map; the sheet comes back. */
    public void clearRoute() {
        mapPickTargetState.setValue(null);
        mapExpanded.setValue(false);
    }

    /** The address under the map's centre while picking on the map. */
    public final MutableState<Place> pickedPlace = state(null);

    public void confirmMapPick() {
        Place place = pickedPlace.getValue();
        String target = getMapPickTarget();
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
        jumpstartCar.setValue("");
        jumpstartEngine.setValue("UNKNOWN");
        towCar.setValue("");
        towLoad.setValue("UNKNOWN");
        cargoDescription.setValue("");
        cargoWeight.setValue("");
        cargoLength.setValue("");
        cargoWidth.setValue("");
        cargoHeight.setValue("");
        freightBody.setValue("ANY");
        loadingHelp.setValue(false);
        shoppingList.setValue("");
        shoppingBudgetState.setValue("");
        hoursState.setValue("");
        courierItem.setValue("");
        courierSize.setValue("MEDIUM");
        commentState.setValue("");
    }

    // ===== Route ends, texts and stops under the names the screens use =====

    public Place getToPlace() {
        return getLastPlace();
    }

    public void setToPlace(Place place) {
        setLastPlace(place);
    }

    public Place fromPlace() {
        return getFromPlace();
    }

    public Place toPlace() {
        return getLastPlace();
    }

    public String fromText() {
        return getFromAddress();
    }

    public String toText() {
        return getToAddress();
    }

    public void setFromText(String text) {
        setFromAddress(text);
    }

    public void setToText(String text) {
        setToAddress(text);
    }

    public List<Place> stops() {
        return stops.getValue();
    }

    public List<Place> getStops() {
        return stops.getValue();
    }

    public List<Place> getStopPlaces() {
        return stops.getValue();
    }

    /** The stops as the order and the quote send them: their addresses. */
    public List<String> getOrderStops() {
        List<String> addresses = new ArrayList<>();
        for (Place stop : stops.getValue()) addresses.add(stop.getAddress());
        return addresses;
    }

    /** The stop search field's lines being edited, cleared with the form. */
    public final MutableState<List<String>> stopInputs = state(Collections.emptyList());
    /** The route summary line, cleared with the form. */
    public final MutableState<String> routeText = state("");

    /** The address field that has the focus: "from", "to", "stop" or "". */
    public final MutableState<String> activeFieldState = state("");

    /** Leaves no address field active. */
    public void clearSelection() {
        activeFieldState.setValue("");
    }

    public String activeField() {
        return activeFieldState.getValue();
    }

    public String currentMode() {
        return getServiceType();
    }

    public String currentServiceType() {
        return getServiceType();
    }

    public String getSelectedService() {
        return getServiceType();
    }

    /** Swaps pickup and destination with their texts, then re-prices the route. */
    public void swapAddresses() {
        new ViewModelActionRef(12, self()).invoke();
    }

    /** The pickup: the map point, a picked suggestion or the nearest address to the user. */
    public void selectPlace(Place place, boolean picked) {
        setFromPlace(place);
        setFromAddress(place.getAddress());
        fromSuggestions.setValue(Collections.emptyList());
        if (picked) markerId.setIntValue(markerId.getIntValue() + 1);
        updateRoute();
    }

    /** The destination. */
    public void selectCurrentPlace(Place place) {
        setLastPlace(place);
        setToAddress(place.getAddress());
        toSuggestions.setValue(Collections.emptyList());
        markerId.setIntValue(markerId.getIntValue() + 1);
        updateRoute();
    }

    /** Adds a stop after the others; a sixth one is ignored. */
    public void addStop(Place place) {
        if (stops.getValue().size() >= 5) return;
        List<Place> next = new ArrayList<>(stops.getValue());
        next.add(place);
        stops.setValue(next);
        stopQuery.setValue("");
        stopSuggestions.setValue(Collections.emptyList());
        markerId.setIntValue(markerId.getIntValue() + 1);
        updateRoute();
    }

    // The stop search block: its text goes through the "stop" search, and a stop it adds closes it.
    public void onStopQueryChange(String query) {
        searchAddress("stop", query);
    }

    /** Adds the first suggestion for the typed stop, if there is one, and closes the block. */
    public void submitStop(FocusManager focusManager, MutableState<Boolean> open) {
        List<Place> found = stopSuggestions.getValue();
        if (!found.isEmpty()) addStop(found.get(0));
        focusManager.clearFocus(false);
        open.setValue(false);
    }

    public void addStop(FocusManager focusManager, MutableState<Boolean> open) {
        submitStop(focusManager, open);
    }

    /** The stop editor's open flag, as StopRideAction sets it. */
    public final MutableState<Boolean> stopEditorVisible = state(false);

    public void setStopEditorVisible(boolean visible) {
        stopEditorVisible.setValue(visible);
    }

    /** Read by stopOrderCoroutine before it opens the stop editor: the quote's loading flag. */
    public final MutableState<Boolean> priceRefresh = routeRequested;

    /** The keyboard's search key: the typed stop is looked up again at once. */
    public void searchStop(FocusManager focusManager, SoftwareKeyboardController keyboard, MutableState<Boolean> open, Context context) {
        if (keyboard != null) keyboard.hide();
        searchAddress("stop", stopQuery.getValue());
    }

    public void pickStopSuggestion(String address, MutableState<Boolean> suggestionsOpen, MutableState<Boolean> open) {
        for (Place place : stopSuggestions.getValue()) {
            if (place.getAddress().equals(address)) {
                addStop(place);
                suggestionsOpen.setValue(false);
                open.setValue(false);
                return;
            }
        }
    }

    // ===== Address suggestions =====

    public final long debounceMs = 350L;
    public final long retryDelayMs = 600L;
    long lastSyncTime;
    int searchSeq;
    Job addressSearchJob;
    /** Suggestions by field and text, so a text typed again shows its list at once. */
    public final Map<String, List<Place>> searchCache = new java.util.HashMap<>();
    /** The field whose suggestions are loading, or "". */
    public final MutableState<String> searchStatus = state("");

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long value) {
        lastSyncTime = value;
    }

    public int getSearchSeq() {
        return searchSeq;
    }

    public void setSearchStatus(String value) {
        searchStatus.setValue(value);
    }

    /**
     * Typing into "from", "to" or "stop": the text replaces the field's place, and the suggestions
     * for it are loaded after a pause.
     */
    public void searchAddress(String kind, String query) {
        if ("from".equals(kind)) {
            setFromAddress(query);
            if (getFromPlace() != null) {
                setFromPlace(null);
                clearOrderState();
            }
        } else if ("to".equals(kind)) {
            setToAddress(query);
            if (getLastPlace() != null) {
                setLastPlace(null);
                clearOrderState();
            }
        } else {
            stopQuery.setValue(query);
        }
        searchSeq++;
        if (addressSearchJob != null) addressSearchJob.cancel(null);
        String key = kind + "|" + query.trim();
        List<Place> cached = query.trim().length() < 2 ? Collections.emptyList() : searchCache.get(key);
        if (cached != null) {
            suggestionsOf(kind).setValue(cached);
            setSearchStatus("");
            return;
        }
        suggestionsOf(kind).setValue(Collections.emptyList());
        setSearchStatus(kind);
        AddressSuggestJob job = new AddressSuggestJob(self(), searchSeq, query.trim(), key, kind, query);
        addressSearchJob = launch((scope, continuation) -> job.run(continuation));
    }

    private MutableState<List<Place>> suggestionsOf(String kind) {
        return "from".equals(kind) ? fromSuggestions : "to".equals(kind) ? toSuggestions : stopSuggestions;
    }

    // ===== Map: camera, location, picking a point =====

    final MutableState<Double> latitudeState = state(44.9521);
    final MutableState<Double> longitudeState = state(34.1024);
    /** Moves the camera to latitude/longitude each time it grows. */
    public final androidx.compose.runtime.MutableIntState routeRequestCount = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
    public final androidx.compose.runtime.MutableIntState cameraVersion = routeRequestCount;
    /** 0 follows the system theme, 1 day, 2 night. */
    public final androidx.compose.runtime.MutableIntState mapMode = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
    /** The route line of the latest quote. */
    public final MutableState<List<ru.allelin.core.GeoPoint>> routePoints = state(Collections.emptyList());
    /** Grows when a new place is chosen; the sheet opens for it. */
    public final androidx.compose.runtime.MutableIntState markerId = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
    public final androidx.compose.runtime.MutableIntState retryCount = markerId;
    final MutableState<Boolean> locating = state(false);
    /** The running look-up of the address nearest to the user's location. */
    public Job addressJob;
    Job reverseJob;
    Job nearestJob;
    final MutableState<Boolean> nearestPlaceLoadingState = state(false);
    final MutableState<Boolean> searchInProgress = state(false);
    final MutableState<Boolean> searchOpen = state(false);
    final MutableState<Boolean> mapExpanded = state(false);

    public double getLatitude() {
        return latitudeState.getValue();
    }

    public void setLatitude(double value) {
        latitudeState.setValue(value);
    }

    public double getLongitude() {
        return longitudeState.getValue();
    }

    public void setLongitude(double value) {
        longitudeState.setValue(value);
    }

    public double getMapLatitude() {
        return getLatitude();
    }

    public double getMapLongitude() {
        return getLongitude();
    }

    public androidx.compose.runtime.MutableIntState getRouteRequestCount() {
        return routeRequestCount;
    }

    public void setLocating(boolean value) {
        locating.setValue(value);
    }

    public boolean isLocating() {
        return locating.getValue();
    }

    /** True while the nearest address of a picked point is being looked up. */
    public MutableState<Boolean> getNearestPlaceLoading() {
        return nearestPlaceLoadingState;
    }

    public boolean isNearestPlaceLoading() {
        return nearestPlaceLoadingState.getValue();
    }

    public MutableState<Boolean> getSearchInProgress() {
        return searchInProgress;
    }

    public androidx.compose.runtime.State<Boolean> getSearchOpen() {
        return searchOpen;
    }

    public void setSearchOpen(boolean open) {
        searchOpen.setValue(open);
    }

    /** The field a moved camera fills while a point is picked on the map; null otherwise. */
    public String getReverseGeocodeTarget() {
        return getMapPickTarget();
    }

    public String getMapPickType() {
        return getMapPickTarget();
    }

    /** The resolved address under the map centre while picking. */
    public final MutableState<String> pickedAddress = state("");

    /** Takes the label the reverse geocoding found for the point at latitude/longitude. */
    public void setPickedAddress(String label) {
        pickedAddress.setValue(label);
        pickedPlace.setValue(label.trim().isEmpty() ? null : new Place(getLatitude(), getLongitude(), label));
    }

    /** Looks up the address of a point, after a pause so that a moving camera asks only once. */
    public void reverseGeocode(double lat, double lng) {
        setPickedAddress("");
        if (reverseJob != null) reverseJob.cancel(null);
        NearestPlaceLoader loader = new NearestPlaceLoader(lat, lng, self());
        reverseJob = launch((scope, continuation) -> loader.invoke(scope, continuation));
    }

    /** Starts picking "from", "to" or "stop" on the map at this point (e.g. the user's location). */
    public void setPlaceAndSearch(String kind, double lat, double lng, boolean fitRoute) {
        setMapPickTarget(kind);
        setLatitude(lat);
        setLongitude(lng);
        if (fitRoute) routeRequestCount.setIntValue(routeRequestCount.getIntValue() + 1);
        mapExpanded.setValue(true);
        reverseGeocode(lat, lng);
    }

    /** A tap or a moved camera sets the field to the nearest address of the point. */
    public void search(String kind, double lat, double lng, boolean fitRoute) {
        setLatitude(lat);
        setLongitude(lng);
        if (fitRoute) routeRequestCount.setIntValue(routeRequestCount.getIntValue() + 1);
        if (nearestJob != null) nearestJob.cancel(null);
        nearestJob = launch((scope, continuation) -> NearestPlaceSearchCoroutineKt.searchNearestPlace(self(), lat, lng, kind, continuation));
    }

    public void onMapClick(Order order, double lat, double lng) {
        MapPointSelectedHandlerKt.MapPointSelectedHandler(self(), 1, order).invoke(lat, lng);
    }

    public void onCameraMoved(Order order, double lat, double lng) {
        MapPointSelectedHandlerKt.MapPointSelectedHandler(self(), 0, order).invoke(lat, lng);
    }

    // ===== Expanded map, mini bar and new order =====

    /** The map fills the screen and the sheet gives way to the mini order bar. */
    public boolean isShowingMap() {
        return mapExpanded.getValue();
    }

    public void showMap() {
        mapExpanded.setValue(true);
    }

    public void collapseMap() {
        mapExpanded.setValue(false);
    }

    public void cancelSearch() {
        mapExpanded.setValue(false);
    }

    /** Starts a new order from an empty form. */
    public void openNewOrder() {
        new ViewModelActionRef(13, self()).invoke();
        stopInputs.setValue(Collections.emptyList());
        scheduledPickup.setValue(null);
        setFromComment("");
        setNote("");
        mapExpanded.setValue(false);
        setOrderType("order");
        markerId.setIntValue(markerId.getIntValue() + 1);
    }

    final MutableState<Boolean> mapHintDismissed = state(false);

    public boolean isMapHintDismissed() {
        return mapHintDismissed.getValue();
    }

    public void dismissMapHint() {
        mapHintDismissed.setValue(true);
    }

    /** The running order shown in the bar on the map, or null. */
    public Order currentOrder() {
        for (Order order : self().getOrders()) {
            if (GeoMath.activeStatuses.contains(order.getStatus())) return order;
        }
        return null;
    }

    // ===== Options: entrance, comment to the driver =====

    /** "Подъезд / ориентир". */
    public final MutableState<String> fromComment = state("");
    /** The comment to the driver. */
    public final MutableState<String> noteText = state("");

    public androidx.compose.runtime.State<String> getFromComment() {
        return fromComment;
    }

    public void setFromComment(String text) {
        fromComment.setValue(text);
    }

    public String getNote() {
        return noteText.getValue();
    }

    public void setNote(String text) {
        noteText.setValue(text);
    }

    // ===== Service details =====

    public final MutableState<String> jumpstartCar = state("");
    public final MutableState<String> jumpstartBrand = jumpstartCar;
    public final MutableState<String> jumpstartEngine = state("UNKNOWN");
    public final MutableState<String> engineType = jumpstartEngine;
    public final MutableState<String> towCar = state("");
    public final MutableState<String> towBrand = towCar;
    public final MutableState<String> towLoad = state("UNKNOWN");
    public final MutableState<String> towRollers = towLoad;
    public final MutableState<String> cargoDescription = state("");
    public final MutableState<String> cargoWeight = state("");
    public final MutableState<String> cargoLength = state("");
    public final MutableState<String> cargoWidth = state("");
    public final MutableState<String> cargoHeight = state("");
    public final MutableState<String> freightBody = state("ANY");
    public final MutableState<String> bodyType = freightBody;
    /** Loaders needed for cargo. */
    public final MutableState<Boolean> loadingHelp = state(false);
    public final MutableState<Boolean> selectedNeedLoaders = loadingHelp;
    public final MutableState<Boolean> needsLoaderDelivery = loadingHelp;
    public final MutableState<String> shoppingList = state("");
    final MutableState<String> shoppingBudgetState = state("");
    final MutableState<String> hoursState = state("");
    public final MutableState<String> courierItem = state("");
    public final MutableState<String> courierSize = state("MEDIUM");
    public final MutableState<String> parcelSize = courierSize;
    final MutableState<String> commentState = state("");

    public String getShoppingBudget() {
        return shoppingBudgetState.getValue();
    }

    public void setShoppingBudget(String value) {
        shoppingBudgetState.setValue(value.replaceAll("[^0-9]", ""));
    }

    public String getHours() {
        return hoursState.getValue();
    }

    public void setHours(String value) {
        hoursState.setValue(value.replaceAll("[^0-9]", ""));
    }

    public String getComment() {
        return commentState.getValue();
    }

    public void setComment(String value) {
        commentState.setValue(value);
    }

    // The selectors step to the next option on each tap.

    public void openEnginePicker() {
        engineType.setValue(OrderFormKt.nextOption(engineType.getValue(), OrderFormKt.fuelTypes));
    }

    public void openTowLoadPicker() {
        towRollers.setValue(OrderFormKt.nextOption(towRollers.getValue(), OrderFormKt.cargoStatuses));
    }

    public void openCourierSizePicker() {
        parcelSize.setValue(OrderFormKt.nextOption(parcelSize.getValue(), OrderFormKt.parcelSizes));
    }

    public void openFreightBodyPicker() {
        bodyType.setValue(OrderFormKt.nextOption(bodyType.getValue(), OrderFormKt.vehicleBodyTypes));
    }

    /** Urgent pickup on or off; the price changes, so the quote is asked again. */
    public void toggleUrgent() {
        urgent.setValue(!isUrgent());
        clearOrderState();
        updateRoute();
    }

    /** The stop editor starts from the pickup. */
    public Place getPickupRoute() {
        return getFromPlace();
    }

    /** Another service: its details start empty, the quote is asked again, and its details section opens. */
    public void selectServiceType(String type) {
        if (type.equals(getServiceType())) return;
        setServiceType(type);
        resetServiceFields();
        clearOrderState();
        updateRoute();
        if (!"TAXI".equals(type)) orderSheetSection.setValue("wish");
    }

    /** The first missing detail of the chosen service, or null when the form can be sent. */
    public String validateOrder() {
        String type = getServiceType();
        if ("PERSONAL".equals(type) || "HOURLY".equals(type)) {
            int hours;
            try {
                hours = Integer.parseInt(getHours().trim());
            } catch (NumberFormatException e) {
                hours = 0;
            }
            return hours >= 1 && hours <= 12 ? null : "Укажите длительность от 1 до 12 часов";
        }
        String details = "COURIER".equals(type) ? courierItem.getValue()
                : "SHOPPING".equals(type) ? shoppingList.getValue()
                : "CARGO".equals(type) || "FREIGHT".equals(type) ? cargoDescription.getValue()
                : "TOW".equals(type) ? towCar.getValue()
                : "JUMPSTART".equals(type) ? jumpstartCar.getValue()
                : null;
        if (details != null && details.trim().length() < 3) return "Укажите детали услуги (минимум 3 символа)";
        return null;
    }

    public boolean isOrderValid() {
        return validateOrder() == null;
    }

    /** The details of the chosen service as the order sends them. */
    public ServiceDetails buildOrderDetails() {
        String type = getServiceType();
        boolean cargo = "CARGO".equals(type) || "FREIGHT".equals(type);
        String note = "COURIER".equals(type) ? courierItem.getValue()
                : "SHOPPING".equals(type) ? shoppingList.getValue()
                : "PERSONAL".equals(type) || "HOURLY".equals(type) ? getHours()
                : getComment();
        // Where the note is the item, the list or the hours, the comment goes beside it.
        boolean ownNote = "COURIER".equals(type) || "SHOPPING".equals(type) || "PERSONAL".equals(type) || "HOURLY".equals(type);
        String comment = ownNote ? getComment().trim() : "";
        return new ServiceDetails(
                note.trim().isEmpty() ? null : note.trim(),
                "TOW".equals(type) ? towCar.getValue().trim() : null,
                "TOW".equals(type) ? towLoad.getValue() : null,
                "JUMPSTART".equals(type) ? jumpstartCar.getValue().trim() : null,
                "JUMPSTART".equals(type) ? jumpstartEngine.getValue() : null,
                comment.isEmpty() ? null : comment,
                cargo ? toDouble(cargoWidth.getValue()) : null,
                cargo ? cargoHeight.getValue() : null,
                cargo ? cargoLength.getValue() : null,
                cargo ? toDouble(cargoWeight.getValue()) : null,
                cargo ? cargoDescription.getValue().trim() : null,
                "COURIER".equals(type) ? courierSize.getValue() : null,
                "FREIGHT".equals(type) ? freightBody.getValue() : null,
                cargo ? loadingHelp.getValue() : null,
                null,
                null,
                "SHOPPING".equals(type) ? toDouble(getShoppingBudget()) : null);
    }

    private static Double toDouble(String text) {
        try {
            return Double.valueOf(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ===== Tariff, pickup time, payment =====

    final MutableState<String> selectedTariffState = state("ECONOMY");
    /** True while the quote is loading. */
    public final MutableState<Boolean> priceLoading = routeRequested;
    /** The scheduled pickup as a UTC ISO instant, or null for "now". */
    public final MutableState<String> scheduledPickup = state(null);
    final MutableState<String> paymentMethodState = state("CASH");
    final MutableState<Boolean> useBonusesState = state(false);

    public String getSelectedTariff() {
        return selectedTariffState.getValue();
    }

    public void setSelectedTariff(String tariff) {
        selectedTariffState.setValue(tariff);
    }

    public Map<String, Double> getTariffs() {
        return getTariffsMap();
    }

    public String scheduledAt() {
        return scheduledPickup.getValue();
    }

    public String getSelectedStatus() {
        return scheduledPickup.getValue();
    }

    public String getPaymentMethod() {
        return paymentMethodState.getValue();
    }

    public String getSelectedPaymentMethod() {
        return paymentMethodState.getValue();
    }

    public void selectPaymentMethod(String method) {
        paymentMethodState.setValue(method);
    }

    public void setPaymentMethodLabel(String method) {
        paymentMethodState.setValue(method);
    }

    public boolean getUseBonuses() {
        return useBonusesState.getValue();
    }

    public boolean getPayFromBalance() {
        return useBonusesState.getValue();
    }

    public void toggleBonuses() {
        useBonusesState.setValue(!useBonusesState.getValue());
    }

    /** Closes the payment section with the choice made. */
    public void confirmPayment() {
        orderSheetSection.setValue("");
    }

    /** The open section of the order sheet: "wish", "when", "pay" or "". */
    public String getSelectedSection() {
        return orderSheetSection.getValue();
    }

    // ===== Placing the order =====

    /** The id of the searching order whose edits are saved, or null for a new order. */
    public String getEditedOrderId() {
        return editedOrderIdState.getValue();
    }

    public kotlinx.serialization.json.Json getJson() {
        return api.getJson();
    }

    /** The order is being sent. */
    public void setOrderSending(boolean sending) {
        setAuthBusy(sending);
    }

    public void setRouteReady(boolean ready) {
        if (!ready) clearOrderState();
    }

    public void setActiveField(String value) {
        activeFieldState.setValue(value);
    }

    /** Switches to the screen that shows the placed order. */
    public void setMode(String mode) {
        setOrderType(mode);
    }

    /** The order was placed: the trip screen waits for a driver. */
    public void markOrderWaiting() {
        self().refreshOrdersAndTickets();
    }

    /** The order button's label: saving the edits of a searching order, or a new order. */
    public String getOrderButtonLabel() {
        return getEditedOrderId() != null ? "Сохранить изменения" : "Заказать";
    }

    public void submitOrder() {
        ViewModelLaunchLambda submit = new ViewModelLaunchLambda(self());
        launch((scope, continuation) -> submit.invoke(continuation));
    }
}
