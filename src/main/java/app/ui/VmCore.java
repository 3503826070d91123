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

/** The base of OrderViewModel: the API client, preferences, session, navigation and coroutine start. */
public abstract class VmCore extends AndroidViewModel {
    public final AlleLinApi api;
    public final SharedPreferences prefs;

    VmCore(Application application) {
        super(application);
        api = ((ClientApplication) application).api;
        prefs = application.getSharedPreferences("allelin", Context.MODE_PRIVATE);
        loggedIn.setValue(api.getStore().get("token") != null || api.getStore().get("refresh") != null);
    }

    static <T> MutableState<T> state(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** This object as the whole view model, for the coroutines that take one. */
    OrderViewModel self() {
        return (OrderViewModel) this;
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


    // ===== Screens =====

    /** The screen shown while signed in: "order", "trip", "history", "favorites", "profile", "settings", "sound", "ringtones", "delivery". */
    final MutableState<String> orderTypeState = state("order");

    public String getOrderType() {
        return orderTypeState.getValue();
    }

    public void setOrderType(String type) {
        orderTypeState.setValue(type);
    }

    /** The open section of the order sheet: "wish", "when", "pay", or "" for none. */
    public final MutableState<String> orderSheetSection = state("");

    public String getOrderSheetSection() {
        return orderSheetSection.getValue();
    }

    final MutableState<Boolean> routeEditing = state(false);

    /** The route's addresses are being edited. */
    public androidx.compose.runtime.State<Boolean> getRouteEditing() {
        return routeEditing;
    }

    public void setRouteEditing(boolean value) {
        routeEditing.setValue(value);
    }

    /** An SOS is being sent. */
    public final MutableState<Boolean> sosSending = state(false);
    /** A price raise of a searching order is being sent. */
    public final MutableState<Boolean> fareRaiseSending = state(false);

    public boolean isFareRaiseSending() {
        return fareRaiseSending.getValue();
    }

    /** A short message shown over the screen and then cleared. */
    public final MutableState<String> toastMessage = state("");
}
