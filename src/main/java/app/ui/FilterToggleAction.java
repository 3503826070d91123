package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class FilterToggleAction implements Function1 {
   public final OrderViewModel viewModel;
   public final MutableState fromState;
   public final MutableState toState;
   public final int mode;

   public FilterToggleAction(OrderViewModel viewModel, MutableState fromState, MutableState toState, int mode) {
      this.mode = mode;
      this.viewModel = viewModel;
      this.fromState = fromState;
      this.toState = toState;
   }

   /**
    * Acts only when the incoming Boolean is true, and false leaves all state untouched. A null
    * value throws when it is unboxed. On true it clears fromState, sets toState to the slot for
    * the mode (0 from, 1 to, any other stop) and turns route editing on.
    */
   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      boolean granted = (Boolean)value;
      switch (this.mode) {
         case 0:
            if (granted) {
               List statuses = OrderFormKt.cargoStatuses;
               this.fromState.setValue(null);
               this.toState.setValue("from");
               this.viewModel.setRouteEditing(true);
            }

            return unit;
         case 1:
            if (granted) {
               List statuses = OrderFormKt.cargoStatuses;
               this.fromState.setValue(null);
               this.toState.setValue("to");
               this.viewModel.setRouteEditing(true);
            }

            return unit;
         default:
            if (granted) {
               List statuses = OrderFormKt.cargoStatuses;
               this.fromState.setValue(null);
               this.toState.setValue("stop");
               this.viewModel.setRouteEditing(true);
            }

            return unit;
      }
   }
}
