/*
 * Runs one of three index actions, picked by mode, on an untyped target that must match that mode.
 * Mode 0 removes a stop from an OrderViewModel and refreshes its route. Mode 1 passes the index to
 * a Function1. Any other mode stores the index in a MutableState. A target of the wrong type makes
 * the cast throw.
 */
package app.ui;

import java.util.ArrayList;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlaceActions implements Function0 {
   public final int index;
   public final int mode;
   public final Object target;

   public PlaceActions(int index, int mode, Object target) {
      this.mode = mode;
      this.index = index;
      this.target = target;
   }

   /**
    * This constructor always selects mode 0, so its target is typed as an OrderViewModel.
    */
   public PlaceActions(OrderViewModel target, int index) {
      this.mode = 0;
      this.target = target;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      Object target = this.target;
      int index = this.index;
      switch (this.mode) {
         case 0: {
            OrderViewModel model = (OrderViewModel)target;
            // An index below 0, or at or above the stop count, does nothing, and updateRoute is
            // not called either.
            if (index >= 0) {
               if (index < model.getStops().size()) {
                  // Removes the stop at the given index.
                  ArrayList remaining = new ArrayList();
                  int position = 0;

                  for (Object stop : model.getStops()) {
                     int next = position + 1;
                     if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                     }

                     if (position != index) {
                        remaining.add(stop);
                     }

                     position = next;
                  }

                  model.stops.setValue(remaining);
                  model.updateRoute();
               }
            }

            return Unit.INSTANCE;
         }
         case 1:
            // Mode 1 skips index 0 and negative indexes. Only a positive index reaches the
            // function, boxed as an Integer.
            if (index > 0) {
               ((Function1)target).invoke(index);
            }

            return Unit.INSTANCE;
         default: {
            ((MutableState)target).setValue(index);
            return Unit.INSTANCE;
         }
      }
   }
}
