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

/**
 * The one state holder of every screen: the screens read its states and call its actions, and the
 * coroutines in this package do the work against {@link AlleLinApi}. Written in Java so that the
 * callers' getX()/setX()/isX() calls and Kotlin property access reach the same members.
 */
public class OrderViewModel extends AndroidViewModel {
    public final AlleLinApi api;
    public final SharedPreferences prefs;

    public OrderViewModel(Application application) {
        super(application);
        api = ((ClientApplication) application).api;
        prefs = application.getSharedPreferences("allelin", Context.MODE_PRIVATE);
        loggedIn.setValue(api.getStore().get("token") != null || api.getStore().get("refresh") != null);
        phoneState.setValue(prefs.getString("phone", ""));
        updates = new UpdateManager(application, getScope(), api);
    }

    static <T> MutableState<T> state(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public CoroutineScope getScope() {
        return ViewModelKt.getViewModelScope(this);
    }

    /** Starts a suspend block (a Kotlin suspend lambda or function reference) in viewModelScope. */
    Job launch(kotlin.jvm.functions.Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        return BuildersKt.launch(getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public AlleLinApi getApi() {
        return api;
    }

    public AlleLinApi getClient() {
        return api;
    }

    // ===== Session =====

    /** True while tokens are stored: the app shows the main screens instead of sign-in. */
    public final MutableState<Boolean> loggedIn = state(false);

    public boolean isLoggedIn() {
        return loggedIn.getValue();
    }

    public void onLoginSuccess() {
        setError("");
        driverEta.setValue("");
        paymentIdState.setValue("");
    }

    // ===== Sign-in and registration form =====

    private final MutableState<String> phoneState = state("");
    /** The password typed on the sign-in and registration forms. */
    public final MutableState<String> passwordInput = state("");
    private final MutableState<String> firstNameState = state("");
    private final MutableState<String> lastNameState = state("");
    public final MutableState<String> middleName = state("");
    /** ISO date yyyy-MM-dd, or "" while none is chosen. */
    public final MutableState<String> birthDate = state("");
    private final MutableState<Boolean> consentState = state(false);
    private final MutableState<String> errorState = state("");
    /** Info text under the forms ("Код отправлен на …", the wait or exhausted notice). */
    public final MutableState<String> driverEta = state("");
    /** Busy flag of sign-in, registration, the reset code request and the new password. */
    private final MutableState<Boolean> authBusy = state(false);

    public String getPhone() {
        return phoneState.getValue();
    }

    public void setPhone(String value) {
        phoneState.setValue(value);
    }

    public String getPassword() {
        return passwordInput.getValue();
    }

    public void setPassword(String value) {
        passwordInput.setValue(value);
    }

    public String getFirstName() {
        return firstNameState.getValue();
    }

    public void setFirstName(String value) {
        firstNameState.setValue(value);
    }

    public String getLastName() {
        return lastNameState.getValue();
    }

    public void setLastName(String value) {
        lastNameState.setValue(value);
    }

    /** "Last First Middle", as the prefs keep it after registration. */
    public String getFullName() {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{getLastName(), getFirstName(), middleName.getValue()}) {
            if (!part.trim().isEmpty()) name.append(name.length() > 0 ? " " : "").append(part.trim());
        }
        return name.toString();
    }

    /** Surname, first name and birth date are given. */
    public boolean isProfileValid() {
        return !getLastName().trim().isEmpty() && !getFirstName().trim().isEmpty() && !birthDate.getValue().isEmpty();
    }

    public boolean getPrivacyChecked() {
        return consentState.getValue();
    }

    public void setPrivacyChecked(boolean value) {
        consentState.setValue(value);
    }

    public boolean isConsentGiven() {
        return consentState.getValue();
    }

    public boolean isPaymentOpen() {
        return consentState.getValue();
    }

    public String getErrorMessage() {
        return errorState.getValue();
    }

    public void setErrorMessage(String value) {
        errorState.setValue(value);
    }

    public String getError() {
        return errorState.getValue();
    }

    public void setError(String value) {
        errorState.setValue(value);
    }

    public void setDriverEta(String value) {
        driverEta.setValue(value);
    }

    public boolean isMapLoaded() {
        return authBusy.getValue();
    }

    public void setLoginBusy(boolean value) {
        authBusy.setValue(value);
    }

    public void setMapCentered(boolean value) {
        authBusy.setValue(value);
    }

    public boolean getMapCentered() {
        return authBusy.getValue();
    }

    public void login() {
        new ProfileActionHandler(this, state(false), 2).invoke();
    }

    public void register() {
        new ProfileActionHandler(this, state(true), 2).invoke();
    }

    // ===== SMS code and password recovery =====

    /**
     * The stage of the code and reset flow: "" (the sign-in form), "reset-phone", "reset-password",
     * "code-register", "code-reset" or "code-link".
     */
    public final MutableState<String> paymentIdState = state("");
    /** The SMS code being typed. */
    public final MutableState<String> routeNote = state("");
    public final MutableState<String> smsCode = routeNote;
    public final MutableState<Integer> smsAttemptsLeft = state(0);
    private final MutableState<Boolean> smsAttemptsExhausted = state(false);
    /** Seconds until the code may be sent again. */
    private final MutableState<Integer> resendCooldown = state(0);
    /** The countdown of resendCooldown. */
    public Job resetJob;
    /** Set while a code is being checked. */
    public final MutableState<Boolean> isPriceFixed = state(false);
    /** Set while a code is being sent. */
    public final MutableState<Boolean> paymentCompleted = state(false);
    /** The new password and its repeat. */
    public final MutableState<String> driverName = state("");
    public final MutableState<String> driverPhotoUrl = state("");
    public final MutableState<String> newPasswordRepeat = driverPhotoUrl;
    /** The token that a confirmed SMS code (or the web confirmation page) gives. */
    private String smsToken = "";

    public String getPaymentId() {
        return paymentIdState.getValue();
    }

    public int getStepCount() {
        return resendCooldown.getValue();
    }

    public void setStepCount(int seconds) {
        resendCooldown.setValue(seconds);
    }

    public int stepCount() {
        return resendCooldown.getValue();
    }

    public void setSmsAttemptsLeft(int value) {
        smsAttemptsLeft.setValue(value);
    }

    public void setSmsAttemptsExhausted(boolean value) {
        smsAttemptsExhausted.setValue(value);
    }

    public boolean getNotified() {
        return smsAttemptsExhausted.getValue();
    }

    public void setNotified(boolean value) {
        smsAttemptsExhausted.setValue(value);
    }

    /** Starts the once-a-second countdown before the next send. */
    public void startResendTimer(int seconds) {
        if (resetJob != null) resetJob.cancel(null);
        resendCooldown.setValue(Math.max(seconds, 0));
        if (seconds > 0) resetJob = launch(new CountdownCoroutine(this));
    }

    /** An SMS request or code check is running. */
    public boolean isVisible() {
        return isPriceFixed.getValue() || paymentCompleted.getValue();
    }

    public void setDriverRating(String token) {
        smsToken = token;
    }

    public String getDriverPlate() {
        return smsToken;
    }

    public void setPlateInput(String value) {
        smsToken = value;
    }

    public void setDriverName(String value) {
        driverName.setValue(value);
    }

    public void setDriverPhotoUrl(String value) {
        driverPhotoUrl.setValue(value);
    }

    public String getNewPassword() {
        return driverName.getValue();
    }

    public String getPlateInput() {
        return smsToken;
    }

    public String getNameInput() {
        return routeNote.getValue();
    }

    public String getNotice() {
        return driverEta.getValue();
    }

    public void setNewPassword(String value) {
        driverName.setValue(value);
    }

    public void setNameInput(String value) {
        routeNote.setValue(value);
    }

    /** A notice for the sign-in form, which it is sent back to. */
    public void setNotice(String text) {
        paymentIdState.setValue("");
        driverEta.setValue(text);
    }

    /** A promo code given with the registration. */
    public final MutableState<String> promoCode = state("");

    public String getPhoneCode() {
        return promoCode.getValue();
    }

    // ===== A phone that belongs to a driver account =====

    /** The driver account's password that links its phone to the new passenger account. */
    public final MutableState<String> discountCode = state("");
    /** The server's text on the link prompt. */
    public final MutableState<String> toHint = state("");
    /** The link prompt is open. */
    private final MutableState<Boolean> linkPrompt = state(false);
    /** Set while the link is being made. */
    public final MutableState<Boolean> isCarDelivery = state(false);

    public void setPriceLoading(boolean open) {
        linkPrompt.setValue(open);
    }

    public boolean isPriceLoading() {
        return linkPrompt.getValue();
    }

    /** Russian mobile numbers as +7 900 000-00-00; other input is shown as typed. */
    public String formatPhone(String phone) {
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.startsWith("7") || digits.startsWith("8"))) digits = digits.substring(1);
        if (digits.length() != 10) return phone.trim();
        return "+7 " + digits.substring(0, 3) + " " + digits.substring(3, 6) + "-" + digits.substring(6, 8) + "-" + digits.substring(8);
    }

    public void startPasswordReset() {
        new ViewModelActionRef(0, this).invoke();
    }

    public void sendResetCode() {
        new ViewModelActionRef(5, this).invoke();
    }

    public void saveNewPassword() {
        new ViewModelActionRef(1, this).invoke();
    }

    public void confirmSmsCode() {
        new ViewModelActionRef(3, this).invoke();
    }

    public void resendSms() {
        new ViewModelActionRef(4, this).invoke();
    }

    public void resetFilters() {
        cancelSms();
    }

    /** Clears the error and the info notice. */
    public void dismiss() {
        setError("");
        driverEta.setValue("");
    }

    /** Leaves the code and reset flow for the sign-in form. */
    public void cancelSms() {
        if (resetJob != null) resetJob.cancel(null);
        resendCooldown.setValue(0);
        paymentIdState.setValue("");
        routeNote.setValue("");
        driverEta.setValue("");
        setError("");
    }

    // ===== Screens =====

    /** The screen shown while signed in: "order", "trip", "history", "favorites", "profile", "settings", "sound", "ringtones", "delivery". */
    private final MutableState<String> orderTypeState = state("order");

    public String getOrderType() {
        return orderTypeState.getValue();
    }

    public void setOrderType(String type) {
        orderTypeState.setValue(type);
    }

    /** The open section of the order sheet: "wish", "when", "pay", or "" for none. */
    public final MutableState<String> tariffName = state("");

    public String getTariffName() {
        return tariffName.getValue();
    }

    private final MutableState<Boolean> routeEditing = state(false);

    /** The route's addresses are being edited. */
    public androidx.compose.runtime.State<Boolean> getRouteEditing() {
        return routeEditing;
    }

    public void setRouteEditing(boolean value) {
        routeEditing.setValue(value);
    }

    /** An SOS is being sent. */
    public final MutableState<Boolean> ticketLoading = state(false);
    /** A price raise of a searching order is being sent. */
    public final MutableState<Boolean> paymentEnabled = state(false);

    public boolean isPaymentEnabled() {
        return paymentEnabled.getValue();
    }

    /** A short message shown over the screen and then cleared. */
    public final MutableState<String> toastMessage = state("");

    // ===== Route and order form =====

    private final MutableState<Place> fromPlaceState = state(null);
    private final MutableState<Place> toPlaceState = state(null);
    private final MutableState<String> fromAddressState = state("");
    private final MutableState<String> toAddressState = state("");
    /** The stops between pickup and destination, at most 5. */
    public final MutableState<List<Place>> stops = state(Collections.emptyList());
    public final MutableState<List<Place>> fromSuggestions = state(Collections.emptyList());
    public final MutableState<List<Place>> toSuggestions = state(Collections.emptyList());
    public final MutableState<List<Place>> stopSuggestions = state(Collections.emptyList());
    /** The query typed into the stop field. */
    public final MutableState<String> routeInfo = state("");
    /** The id of the searching order whose edits the form saves, or null for a new order. */
    public final MutableState<String> driverPhoto = state(null);
    private final MutableState<String> serviceTypeState = state("TAXI");
    /** Urgent pickup (a surcharge). */
    public final MutableState<Boolean> urgent = state(false);
    private final MutableState<Boolean> routeLoading = state(false);
    /** The key of the latest quote request; answers to older ones are dropped. */
    public String lastPriceKey = "";
    public final MutableState<Boolean> routeRequested = state(false);
    private final MutableState<List<JsonElement>> routes = state(Collections.emptyList());
    private final MutableState<Map<String, Double>> tariffs = state(Collections.emptyMap());
    public final MutableState<Double> priceMin = state(null);
    public final MutableState<Double> priceMax = state(null);
    private final MutableState<String> quoteComment = state("");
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
        launch((scope, continuation) -> FetchRouteQuoteKt.fetchRouteQuote(this, requestKey, from, to, continuation));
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
    private final MutableState<String> mapPickTarget = state(null);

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

    // ===== Orders =====

    private final MutableState<List<Order>> ordersState = state(Collections.emptyList());

    /** The client's orders, newest first. */
    public List<Order> getOrders() {
        return ordersState.getValue();
    }

    public List<Order> getServices() {
        return ordersState.getValue();
    }

    // ===== Saved addresses =====

    private final MutableState<List<SavedAddress>> savedAddressesState = state(Collections.emptyList());
    /** The saved address being edited, its title and its place. */
    public final MutableState<SavedAddress> selectedDriver = state(null);
    public final MutableState<String> driverNote = state("");
    public final MutableState<Place> driverRating = state(null);
    private final MutableState<Boolean> addressSearchOpen = state(false);
    private final MutableState<String> searchQuery = state("");
    public final MutableState<List<Place>> searchResults = state(Collections.emptyList());

    public List<SavedAddress> getSavedAddresses() {
        return savedAddressesState.getValue();
    }

    public void setSavedAddresses(List<SavedAddress> value) {
        savedAddressesState.setValue(value);
    }

    public void setOrders(List<SavedAddress> value) {
        savedAddressesState.setValue(value);
    }

    public boolean getSearching() {
        return addressSearchOpen.getValue();
    }

    public void setSearching(boolean value) {
        addressSearchOpen.setValue(value);
    }

    private final MutableState<Boolean> addressEditorOpen = state(false);

    /** The editor of a saved address is open. */
    public boolean getAddressEditorOpen() {
        return addressEditorOpen.getValue();
    }

    public void setUrgent(boolean open) {
        addressEditorOpen.setValue(open);
    }

    public void setSaveCard(boolean value) {
        addressSearchOpen.setValue(value);
    }

    public String getSearchQuery() {
        return searchQuery.getValue();
    }

    public void setSearchQuery(String value) {
        searchQuery.setValue(value);
    }

    // ===== Support =====

    public final MutableState<SupportTicketDetail> supportTicket = state(null);
    /** The reply typed in an open ticket. */
    public final MutableState<String> supportAnswer = state("");
    /** The question typed for a new chat about the active order. */
    public final MutableState<String> supportQuery = state("");
    public final MutableState<Boolean> ticketSending = state(false);

    public final MutableState<String> supportText = supportAnswer;
    /** The form of a new support chat is open. */
    private final MutableState<Boolean> newChatOpen = state(false);
    /** A new support chat is being created. */
    private final MutableState<Boolean> ticketCreating = state(false);

    public boolean isMapLoading() {
        return newChatOpen.getValue();
    }

    public void setMapLoading(boolean open) {
        newChatOpen.setValue(open);
    }

    public void setIsUpdating(boolean value) {
        ticketCreating.setValue(value);
    }

    /** A new chat or a reply is being sent. */
    public boolean isSubmitting() {
        return ticketCreating.getValue() || ticketSending.getValue();
    }

    public void setSupportAnswer(String text) {
        supportAnswer.setValue(text == null ? "" : text);
    }

    public void setSupportTicket(SupportTicketDetail ticket) {
        supportTicket.setValue(ticket);
    }

    public void setSupportText(String text) {
        supportAnswer.setValue(text);
    }

    // ===== Profile =====

    /** Set while the profile is loaded or saved. */
    public final MutableState<Boolean> busy = state(false);
    public final MutableState<Boolean> profileLoading = state(false);
    public final MutableState<String> profileError = state("");
    private final MutableState<ClientProfile> profileState = state(null);

    public void setBusy(boolean value) {
        busy.setValue(value);
    }

    public ClientProfile getProfile() {
        return profileState.getValue();
    }

    public void setProfile(ClientProfile profile) {
        profileState.setValue(profile);
    }

    /** The profile's name, phone, receipt e-mail and comment as the menu and profile show them. */
    public final MutableState<String> profileName = state("");
    public final MutableState<String> profilePhone = state("");
    public final MutableState<String> email = state("");
    public final MutableState<String> profileComment = state("");

    /** Takes a loaded profile, and its name fields into the profile form. */
    public void applyProfile(ClientProfile profile) {
        setProfile(profile);
        setFirstName(profile.firstName == null ? "" : profile.firstName);
        setLastName(profile.lastName == null ? "" : profile.lastName);
        middleName.setValue(profile.middleName == null ? "" : profile.middleName);
        birthDate.setValue(profile.birthDate == null ? "" : profile.birthDate);
    }

    public void updateName(String value) {
        profileName.setValue(value == null ? "" : value);
    }

    public void updatePhone(String value) {
        profilePhone.setValue(value == null ? "" : value);
    }

    public void updateEmail(String value) {
        email.setValue(value == null ? "" : value);
    }

    public void updateComment(String value) {
        profileComment.setValue(value == null ? "" : value);
    }

    /** The call failed because the session has ended: the refresh token was refused. */
    public static boolean isAuthFailure(OrderViewModel viewModel, Throwable error) {
        return viewModel.api.getExpired().getValue();
    }

    public static void onAuthFailure(OrderViewModel viewModel) {
        viewModel.logout();
        viewModel.setError("Сессия истекла. Войдите снова");
    }

    public void loadProfile() {
        launch(new LoadProfileContinuation(this));
    }

    /** Reloads the orders and the support tickets, as after sign-in. */
    public void refreshSupport() {
        launch((scope, continuation) -> refreshState(this, continuation));
    }

    public static Object refreshState(OrderViewModel viewModel, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return StateRefreshKt.refreshState(viewModel, continuation);
    }

    public void setOrdersList(List<Order> orders) {
        ordersState.setValue(orders);
    }

    public final MutableState<List<ru.allelin.core.SupportTicketSummary>> supportTickets = state(Collections.emptyList());

    public List<ru.allelin.core.SupportTicketSummary> getSupportTickets() {
        return supportTickets.getValue();
    }

    /** The driver's reviews shown in their sheet, or null when it is closed. */
    public final MutableState<ru.allelin.core.DriverReviews> driverReviews = state(null);

    public void clearDriver() {
        driverReviews.setValue(null);
    }

    /** The logout confirmation is open. */
    public final MutableState<Boolean> loadingPayment = state(false);
    /** The account deletion confirmation is open. */
    public final MutableState<Boolean> hasPayment = state(false);

    /** Local sign-out: the tokens are gone, and the app returns to the sign-in form. */
    public void logout() {
        api.getStore().clear();
        loggedIn.setValue(false);
        setProfile(null);
        setOrderType("order");
    }

    public static void logout(OrderViewModel viewModel) {
        viewModel.logout();
    }

    // ===== Promo codes =====

    /** The server's answer to the last promo code. */
    public final MutableState<String> budget = state("");
    /** A promo code has been applied. */
    private final MutableState<Boolean> promoApplied = state(false);
    private final MutableState<Boolean> promoVerified = state(true);
    public final MutableState<String> inputText = state("");

    public void setBudget(String text) {
        budget.setValue(text);
    }

    public void setInputText(String text) {
        inputText.setValue(text);
    }

    public void setVisibleFlag(boolean applied) {
        promoApplied.setValue(applied);
    }

    public boolean isPromoApplied() {
        return promoApplied.getValue();
    }

    public void setVerified(boolean value) {
        promoVerified.setValue(value);
    }

    public boolean isVerified() {
        return promoVerified.getValue();
    }

    // ===== App update =====

    /** The app's self-update, shared with the activity's lifecycle observer. */
    public final UpdateManager updates;
}
