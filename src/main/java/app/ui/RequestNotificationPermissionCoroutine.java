/*
 * For a logged-in user, reloads orders and support tickets, marks the view model as locating when
 * location permission is missing, asks for the notification permission where the platform needs
 * it, and hands a LocationActions to the location launcher's callback. invoke builds a new
 * instance through create with the same view model, context and launchers, and runs its body at
 * once.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import app.common.ActionRequest;
import app.location.LocationPermissionsKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

public final class RequestNotificationPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OrderViewModel $viewModel;
    public final Context $context;
    public final ManagedActivityResultLauncher $launcher;
    /**
     * Only its callback field is used: it is cast to Function1 and called with the LocationActions
     * built in invokeSuspend.
     */
    public final ActionRequest $locationPermissionLauncher;

    public RequestNotificationPermissionCoroutine(OrderViewModel orderViewModel, Context context, ManagedActivityResultLauncher launcher, ActionRequest locationPermissionLauncher, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = orderViewModel;
        this.$context = context;
        this.$launcher = launcher;
        this.$locationPermissionLauncher = locationPermissionLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        RequestNotificationPermissionCoroutine requestNotificationPermissionCoroutine = (RequestNotificationPermissionCoroutine) create(scope, (Continuation) obj2);
        requestNotificationPermissionCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ManagedActivityResultLauncher launcher = this.$launcher;
        ActionRequest locationPermissionLauncher = this.$locationPermissionLauncher;
        return new RequestNotificationPermissionCoroutine(this.$viewModel, this.$context, launcher, locationPermissionLauncher, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OrderViewModel orderViewModel = this.$viewModel;
        // Logged-out users get nothing: no reload of orders and tickets and no permission prompts.
        if (orderViewModel.isLoggedIn()) {
            orderViewModel.refreshOrdersAndTickets();
            Context context = this.$context;
            // setLocating(true) comes before any prompt is launched, and only when location
            // permission is not yet held.
            if (!LocationPermissionsKt.hasLocationPermission(context)) {
                orderViewModel.setLocating(true);
            }
            // POST_NOTIFICATIONS is a runtime permission from API 33 (Android 13) on; on older
            // versions the launcher is never called.
            if (Build.VERSION.SDK_INT >= 33) {
                this.$launcher.launch("android.permission.POST_NOTIFICATIONS");
            }
            // Built with the same context and view model, and handed to the callback even when
            // location permission is already granted.
            LocationActions locationActions = new LocationActions(context, orderViewModel, 3);
            ((Function1) this.$locationPermissionLauncher.callback).invoke(locationActions);
        }
        return Unit.INSTANCE;
    }
}
