package app.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ru.allelin.core.Place;

/**
 * Click handler that starts LoadPlacesLambda in the view model's scope. $r8$classId 0 passes the
 * label "Дом"; any other value passes "Работа".
 */
public final class StatusLaunchAction implements Function0 {
    public final OrderViewModel $vm;
    public final Place $place;
    public final int $r8$classId;

    public StatusLaunchAction(OrderViewModel tripViewModel, Place place, int i) {
        this.$r8$classId = i;
        this.$vm = tripViewModel;
        this.$place = place;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Place place = this.$place;
                OrderViewModel tripViewModel = this.$vm;
                // getClass() throws on a null view model before any coroutine is launched.
                tripViewModel.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(tripViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SaveAddressLambdaKt.saveAddressLambda(tripViewModel, "Дом", place));
                return Unit.INSTANCE;
            default:
                Place place2 = this.$place;
                OrderViewModel tripViewModel2 = this.$vm;
                tripViewModel2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(tripViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SaveAddressLambdaKt.saveAddressLambda(tripViewModel2, "Работа", place2));
                return Unit.INSTANCE;
        }
    }
}
