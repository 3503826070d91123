package app.ui;

import androidx.lifecycle.ViewModelKt;
import core.Unit;
import coroutines.CoroutineBuilders;
import functions.Function0;
import ru.allelin.core.Place;

/**
 * Click handler that starts LoadPlacesLambda in the view model's scope. $r8$classId 0 passes the
 * label "Дом"; any other value passes "Работа".
 */
public final class StatusLaunchAction implements Function0 {
    public final TripViewModel $vm;
    public final Place $place;
    public final int $r8$classId;

    public StatusLaunchAction(TripViewModel tripViewModel, Place place, int i) {
        this.$r8$classId = i;
        this.$vm = tripViewModel;
        this.$place = place;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Place place = this.$place;
                TripViewModel tripViewModel = this.$vm;
                // getClass() throws on a null view model before any coroutine is launched.
                tripViewModel.getClass();
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(tripViewModel), null, null, new LoadPlacesLambda(tripViewModel, "Дом", place, null), 3);
                return Unit.INSTANCE;
            default:
                Place place2 = this.$place;
                TripViewModel tripViewModel2 = this.$vm;
                tripViewModel2.getClass();
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(tripViewModel2), null, null, new LoadPlacesLambda(tripViewModel2, "Работа", place2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
