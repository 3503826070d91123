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

/** OrderViewModel's alerts, back navigation, session watchdog, permissions and app update. */
public abstract class VmApp extends VmSettings {
    VmApp(Application application) {
        super(application);
        updates = new UpdateManager(application, getScope(), api);
        // Every 5 s while signed in: the state is polled, and an expired session signs out.
        SessionWatchdogCoroutine watchdog = new SessionWatchdogCoroutine(self());
        launch(watchdog::run);
    }

    // ===== Back navigation =====

    /** The order-cancel dialog is open: Back closes it. */
    public final MutableState<Boolean> orderCancelable = state(false);

    // ===== App update =====

    /** The app's self-update, shared with the activity's lifecycle observer. */
    public final UpdateManager updates;

    /** Downloads the offered release and hands it to the installer. */
    public void installUpdate() {
        new ViewModelActionRef(29, updates).invoke();
    }

    /** Reloads the orders and the support tickets, as after sign-in (OrdersAndTicketsRefresh). */
    public void refreshOrdersAndTickets() {
        launch((scope, continuation) -> OrdersAndTicketsRefreshKt.reloadOrdersAndTickets(self(), continuation));
    }

    /**
     * Reloads the orders, then the support tickets; a failed call leaves the last ones shown. Each
     * call that suspends resumes here through ViewModelContinuation: label 1 after the orders, 2
     * after the tickets.
     */
    public static Object refreshState(OrderViewModel viewModel, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        ViewModelContinuation state;
        if (continuation instanceof ViewModelContinuation && (((ViewModelContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (ViewModelContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ViewModelContinuation(viewModel, (kotlin.coroutines.jvm.internal.ContinuationImpl) continuation);
        }
        OrderViewModel vm = state.viewModel;
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value = state.result;
        if (state.label == 0) {
            state.label = 1;
            value = attempt(() -> vm.api.getOrders(state));
            if (value == suspended) return suspended;
        } else if (state.label == 1) {
            value = succeeded(value);
        }
        if (state.label == 1) {
            if (value != null) StateRefreshKt.applyOrders(vm, (List<Order>) value);
            state.label = 2;
            value = attempt(() -> vm.api.getSupportTickets(state));
            if (value == suspended) return suspended;
        } else {
            value = succeeded(value);
        }
        if (value != null) StateRefreshKt.applyTickets(vm, (List<ru.allelin.core.SupportTicketSummary>) value);
        return kotlin.Unit.INSTANCE;
    }

    /** A call's answer, or null when it threw. */
    private static Object attempt(java.util.concurrent.Callable<Object> call) {
        try {
            return call.call();
        } catch (Throwable e) {
            return null;
        }
    }

    /** A resumed call's answer, or null when it failed. */
    private static Object succeeded(Object result) {
        try {
            kotlin.ResultKt.throwOnFailure(result);
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Reloads the orders and the support tickets (ResumeContinuation's step): refreshState. */
    public Object reload(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return refreshState(self(), continuation);
    }

    /**
     * SaveStateContinuation's step: keeps the open support ticket with this id up to date (it is
     * reloaded, then polled), as refreshSupportTicket does.
     */
    public static Object saveState(OrderViewModel viewModel, String ticketId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return TicketPollingCoroutineKt.refreshSupportTicket(viewModel, ticketId, continuation);
    }

    public void setOrdersList(List<Order> orders) {
        ordersState.setValue(orders);
    }

    /** The driver's reviews shown in their sheet, or null when it is closed. */
    public final MutableState<ru.allelin.core.DriverReviews> driverReviews = state(null);

    public void clearDriver() {
        driverReviews.setValue(null);
    }
}
