/*
 * Launches a coroutine in the view model's scope, built by SaveAddressLambdaKt.saveAddressLambda
 * from the view model, one of two fixed labels chosen by kind, and the captured place. Each click
 * launches a new job with CoroutineStart.DEFAULT and no extra context, and the returned Job is not
 * kept, so clicks are neither cancelled nor deduplicated here.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ru.allelin.core.Place;

/**
 * Click handler that starts LoadPlacesLambda in the view model's scope. kind 0 passes the
 * label "Дом"; any other value passes "Работа".
 */
public final class StatusLaunchAction implements Function0 {
    public final OrderViewModel $vm;
    public final Place $place;
    public final int kind;

    public StatusLaunchAction(OrderViewModel viewModel, Place place, int i) {
        this.kind = i;
        this.$vm = viewModel;
        this.$place = place;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Place place = this.$place;
                OrderViewModel viewModel = this.$vm;
                // getClass() dereferences the view model, so a null view model throws
                // NullPointerException before anything is launched.
                viewModel.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SaveAddressLambdaKt.saveAddressLambda(viewModel, "Дом", place));
                return Unit.INSTANCE;
            // Any kind other than 0 takes this branch.
            default:
                Place workPlace = this.$place;
                OrderViewModel workViewModel = this.$vm;
                workViewModel.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(workViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SaveAddressLambdaKt.saveAddressLambda(workViewModel, "Работа", workPlace));
                return Unit.INSTANCE;
        }
    }
}
