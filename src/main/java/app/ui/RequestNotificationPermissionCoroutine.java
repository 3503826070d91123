package app.ui;

import android.content.Context;
import android.os.Build;
import app.util.AppUtilsKt;

public final class RequestNotificationPermissionCoroutine extends M2.i_2 implements T2.e_2 {
    public final OrderViewModel $viewModel;
    public final Context $context;
    public final c.i_2 $launcher;
    public final A.F $locationPermissionLauncher;

    public RequestNotificationPermissionCoroutine(OrderViewModel orderViewModel, Context context, c.i_2 launcher, A.F locationPermissionLauncher, K2.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = orderViewModel;
        this.$context = context;
        this.$launcher = launcher;
        this.$locationPermissionLauncher = locationPermissionLauncher;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        e3.u_2 scope = (e3.u_2) obj;
        RequestNotificationPermissionCoroutine requestNotificationPermissionCoroutine = (RequestNotificationPermissionCoroutine) j((K2.d_2) obj2, scope);
        G2.B_2 unit = G2.B_2.a;
        requestNotificationPermissionCoroutine.m(unit);
        return unit;
    }

    @Override
    public final K2.d_2 j(K2.d_2 continuation, Object obj) {
        c.i_2 launcher = this.$launcher;
        A.F locationPermissionLauncher = this.$locationPermissionLauncher;
        return new RequestNotificationPermissionCoroutine(this.$viewModel, this.$context, launcher, locationPermissionLauncher, continuation);
    }

    @Override
    public final Object m(Object obj) {
        G2.a_2.e(obj);
        OrderViewModel orderViewModel = this.$viewModel;
        // Logged-out users get nothing: no support refresh and no permission prompts.
        if (orderViewModel.isLoggedIn()) {
            orderViewModel.refreshSupport();
            Context context = this.$context;
            // The locating flag is set only when location permission is missing; it is never
            // cleared here.
            if (!AppUtilsKt.hasLocationPermission(context)) {
                orderViewModel.setLocating(true);
            }
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older releases skip
            // the request.
            if (Build.VERSION.SDK_INT >= 33) {
                this.$launcher.D0("android.permission.POST_NOTIFICATIONS");
            }
            // Runs on every logged-in pass, whatever the permission check above returned.
            LocationActions locationActions = new LocationActions(context, orderViewModel, 3);
            ((T2.c_2) this.$locationPermissionLauncher.g).invoke(locationActions);
        }
        return G2.B_2.a;
    }
}
