package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddressFocusAction implements Function1 {
   public final OrderViewModel viewModel;
   public final MutableState lastFieldState;
   public final MutableState activeFieldState;
   public final int mode;

   public AddressFocusAction(OrderViewModel viewModel, MutableState lastFieldState, MutableState activeFieldState, int mode) {
      this.mode = mode;
      this.viewModel = viewModel;
      this.lastFieldState = lastFieldState;
      this.activeFieldState = activeFieldState;
   }

   /**
    * Acts only when the incoming Boolean is true, and false leaves all state untouched. A null
    * value throws when it is unboxed. On true it clears lastFieldState, sets activeFieldState to the slot for
    * the mode (0 from, 1 to, any other stop) and turns route editing on.
    */
   @Override
   public final Object invoke(Object value) {
      boolean focused = (Boolean)value;
      switch (this.mode) {
         case 0:
            if (focused) {
               this.lastFieldState.setValue(null);
               this.activeFieldState.setValue("from");
               this.viewModel.setRouteEditing(true);
            }

            return Unit.INSTANCE;
         case 1:
            if (focused) {
               this.lastFieldState.setValue(null);
               this.activeFieldState.setValue("to");
               this.viewModel.setRouteEditing(true);
            }

            return Unit.INSTANCE;
         default:
            if (focused) {
               this.lastFieldState.setValue(null);
               this.activeFieldState.setValue("stop");
               this.viewModel.setRouteEditing(true);
            }

            return Unit.INSTANCE;
      }
   }
}
