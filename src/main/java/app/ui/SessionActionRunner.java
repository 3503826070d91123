package app.ui;

public final class SessionActionRunner implements T2.a_2 {
    public final boolean $isEditing;
    public final boolean $hasFrom;
    public final OrderViewModel $viewModel;
    public final boolean $hasStop;
    public final c0.g_2 $focusManager;
    public final boolean $inService;
    public final boolean $detailsValid;
    public final e3.u_2 $composeScope;
    public final boolean $routeRequested;
    public final L.c0_2 $activeField;
    public final c0.o_2 $fromFocus;
    public final c0.o_2 $toFocus;
    public final c0.o_2 $stopFocus;
    public final L.c0_2 $pendingFlag;
    public final v.c_2 $scrollHandle;

    public SessionActionRunner(boolean z, boolean z2, OrderViewModel orderViewModel, boolean z3, c0.g_2 focusManager, boolean z4, boolean z5, e3.u_2 composeScope, boolean z6,
            L.c0_2 activeField, c0.o_2 fromFocus, c0.o_2 toFocus, c0.o_2 stopFocus, L.c0_2 pendingFlag, v.c_2 scrollHandle) {
        this.$isEditing = z;
        this.$hasFrom = z2;
        this.$viewModel = orderViewModel;
        this.$hasStop = z3;
        this.$focusManager = focusManager;
        this.$inService = z4;
        this.$detailsValid = z5;
        this.$composeScope = composeScope;
        this.$routeRequested = z6;
        this.$activeField = activeField;
        this.$fromFocus = fromFocus;
        this.$toFocus = toFocus;
        this.$stopFocus = stopFocus;
        this.$pendingFlag = pendingFlag;
        this.$scrollHandle = scrollHandle;
    }

    @Override
    public final Object a() {
        c0.o_2 fromFocus = this.$fromFocus;
        c0.o_2 toFocus = this.$toFocus;
        c0.o_2 stopFocus = this.$stopFocus;
        OrderViewModel orderViewModel = this.$viewModel;
        // Outside editing the press submits: with valid service details it routes, otherwise it
        // shows a validation error.
        if (!this.$isEditing) {
            boolean inService = this.$inService;
            if (inService && this.$detailsValid) {
                // The first press updates the route; after the route has been requested, a press
                // only relaunches loading while the map is not loaded.
                if (!this.$routeRequested) {
                    orderViewModel.updateRoute();
                } else if (!orderViewModel.isMapLoaded()) {
                    e3.w_2.r(androidx.lifecycle.L_2.g(orderViewModel), null, null, new ViewModelLaunchLambda(orderViewModel, null), 3);
                }
            } else {
                // validateOrder's message takes priority; when it returns null, inService picks
                // one of two fixed fallback texts.
                String strValidateOrder = orderViewModel.validateOrder();
                if (strValidateOrder == null) {
                    strValidateOrder = !inService
                            ? "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0434\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u043e\u0442 1 \u0434\u043e 12 \u0447\u0430\u0441\u043e\u0432"
                            : "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0434\u0435\u0442\u0430\u043b\u0438 \u0443\u0441\u043b\u0443\u0433\u0438 (\u043c\u0438\u043d\u0438\u043c\u0443\u043c 3 \u0441\u0438\u043c\u0432\u043e\u043b\u0430)";
                }
                orderViewModel.setError(strValidateOrder);
                // tariffName is set to "wish" and the scroll runs in the compose scope, not the
                // view model scope.
                orderViewModel.tariffName.setValue("wish");
                ReloadCoroutine reloadCoroutine = new ReloadCoroutine(this.$scrollHandle, null);
                e3.w_2.r(this.$composeScope, null, null, reloadCoroutine, 3);
            }
        } else {
            L.c0_2 activeField = this.$activeField;
            // While editing, focus moves to the first empty field in the order from, to, stop.
            // "to" is judged by lastPlace, not by a passed-in flag.
            if (!this.$hasFrom) {
                activeField.setValue("from");
                orderViewModel.setRouteEditing(true);
                // A failed focus request is caught, so the active field and editing mode set just
                // above stay in place.
                try {
                    fromFocus.b();
                } catch (Throwable th) {
                    G2.a_2.b(th);
                }
            } else if (orderViewModel.getLastPlace() == null) {
                activeField.setValue("to");
                orderViewModel.setRouteEditing(true);
                try {
                    toFocus.b();
                } catch (Throwable th2) {
                    G2.a_2.b(th2);
                }
            } else if (!this.$hasStop) {
                activeField.setValue("stop");
                orderViewModel.setRouteEditing(true);
                try {
                    stopFocus.b();
                } catch (Throwable th3) {
                    G2.a_2.b(th3);
                }
            } else {
                OrderFormKt.setPendingFlag(this.$pendingFlag, false);
                orderViewModel.setRouteEditMode(false);
                activeField.setValue("");
                c0.g_2.a(this.$focusManager);
            }
        }
        return G2.B_2.a;
    }
}
