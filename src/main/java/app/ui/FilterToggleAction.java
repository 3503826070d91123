package app.ui;

import java.util.List;

public final class FilterToggleAction implements T2.c_2 {
   public final OrderViewModel viewModel;
   public final L.c0_2 fromState;
   public final L.c0_2 toState;
   public final int mode;

   public FilterToggleAction(OrderViewModel viewModel, L.c0_2 fromState, L.c0_2 toState, int mode) {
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
      G2.B_2 unit = G2.B_2.a;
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
