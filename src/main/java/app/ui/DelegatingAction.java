/*
 * Invokes the wrapped source function, drops its result and returns Unit. Both mode branches make
 * the same call, so the value of mode does not change what happens.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
   public final Function0 source;
   public final int mode;

   public DelegatingAction(Function0 source, int mode) {
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            this.source.invoke();
            return Unit.INSTANCE;
         default:
            this.source.invoke();
            return Unit.INSTANCE;
      }
   }
}
