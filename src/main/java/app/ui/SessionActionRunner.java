/*
 * Click handler for the order form's main button, built from a snapshot of form flags plus the UI
 * handles it needs. With route editing on, it walks the route fields in the order from, to, stop,
 * opening and focusing the first one that is missing, and ends editing once all are set. With
 * editing off, a valid order moves from updating the route to submitting it, and an invalid one
 * shows an error and scrolls the form. The flags are read at construction, so an instance acts on
 * the values it was built with.
 */
package app.ui;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class SessionActionRunner implements Function0 {
    /**
     * Chooses between the route-field walk and the submit path.
     */
    public final boolean $isEditing;
    public final boolean $hasFrom;
    public final OrderViewModel $viewModel;
    public final boolean $hasStop;
    public final FocusManager $focusManager;
    public final boolean $inService;
    public final boolean $detailsValid;
    /**
     * Receives the scroll launch made in the invalid-order branch.
     */
    public final CoroutineScope $composeScope;
    public final boolean $routeRequested;
    public final MutableState $activeField;
    public final FocusRequester $fromFocus;
    public final FocusRequester $toFocus;
    public final FocusRequester $stopFocus;
    public final MutableState $pendingFlag;
    public final BringIntoViewRequester $scrollHandle;

    public SessionActionRunner(boolean z, boolean z2, OrderViewModel orderViewModel, boolean z3, FocusManager focusManager, boolean z4, boolean z5, CoroutineScope composeScope, boolean z6,
            MutableState activeField, FocusRequester fromFocus, FocusRequester toFocus, FocusRequester stopFocus, MutableState pendingFlag, BringIntoViewRequester scrollHandle) {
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
    public final Object invoke() {
        FocusRequester fromFocus = this.$fromFocus;
        FocusRequester toFocus = this.$toFocus;
        FocusRequester stopFocus = this.$stopFocus;
        OrderViewModel orderViewModel = this.$viewModel;
        if (!this.$isEditing) {
            // inService also picks which fallback error text is used below.
            boolean inService = this.$inService;
            if (inService && this.$detailsValid) {
                // The first press updates the route; after the route has been requested, a press
                // submits the order unless one is already being sent.
                if (!this.$routeRequested) {
                    orderViewModel.updateRoute();
                } else if (!orderViewModel.isAuthBusy()) {
                    orderViewModel.submitOrder();
                }
            } else {
                // A message from validateOrder is shown as is; only a null result falls back to
                // one of two fixed texts.
                String message = orderViewModel.validateOrder();
                if (message == null) {
                    // Outside service the first literal is used, inside it the second; for example
                    // inService true, detailsValid false and no message from validateOrder gives
                    // the second.
                    message = !inService
                            ? "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0434\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u043e\u0442 1 \u0434\u043e 12 \u0447\u0430\u0441\u043e\u0432"
                            : "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0434\u0435\u0442\u0430\u043b\u0438 \u0443\u0441\u043b\u0443\u0433\u0438 (\u043c\u0438\u043d\u0438\u043c\u0443\u043c 3 \u0441\u0438\u043c\u0432\u043e\u043b\u0430)";
                }
                orderViewModel.setError(message);
                // orderSheetSection is set to "wish" and the scroll runs in the compose scope, not the
                // view model scope.
                orderViewModel.orderSheetSection.setValue("wish");
                BringIntoViewRequester scrollHandle = this.$scrollHandle;
                // The launched block calls ReloadCoroutineKt.reload with the requester; the
                // handler returns without waiting for it to finish.
                BuildersKt.launch(this.$composeScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReloadCoroutineKt.reload(scrollHandle, continuation));
            }
        } else {
            MutableState activeField = this.$activeField;
            // Unlike from and stop, the to check reads the view model's last place at click time
            // instead of a captured flag; with from set and no last place, to becomes active even
            // when a stop exists.
            if (!this.$hasFrom) {
                activeField.setValue("from");
                orderViewModel.setRouteEditing(true);
                // Field and editing state are set before the focus request, so a throwing
                // requestFocus leaves them in place and its error is dropped.
                try {
                    fromFocus.requestFocus();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            } else if (orderViewModel.getLastPlace() == null) {
                activeField.setValue("to");
                orderViewModel.setRouteEditing(true);
                try {
                    toFocus.requestFocus();
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                }
            } else if (!this.$hasStop) {
                activeField.setValue("stop");
                orderViewModel.setRouteEditing(true);
                try {
                    stopFocus.requestFocus();
                } catch (Throwable th3) {
                    ResultKt.createFailure(th3);
                }
            } else {
                // All fields present: clears the pending flag, leaves route editing with no active
                // field and drops focus without forcing it.
                OrderFormKt.setPendingFlag(this.$pendingFlag, false);
                orderViewModel.setRouteEditing(false);
                activeField.setValue("");
                this.$focusManager.clearFocus(false);
            }
        }
        return Unit.INSTANCE;
    }
}
