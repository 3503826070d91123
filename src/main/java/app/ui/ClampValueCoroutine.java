/*
 * Caps an integer Compose state at a limit from inside a coroutine. create copies limit and the
 * state into a fresh instance. invoke builds one through create and runs its body at once. The
 * body never suspends, so it finishes within that single call.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClampValueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final int limit;
   public final MutableState valueState;

   /**
    * super(2, ...) gives the suspend lambda an arity of two, which matches the scope and
    * continuation that invoke receives.
    */
   public ClampValueCoroutine(int limit, MutableState valueState, Continuation continuation) {
      super(2, continuation);
      this.limit = limit;
      this.valueState = valueState;
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      CoroutineScope scope = (CoroutineScope)coroutineScope;
      ClampValueCoroutine coroutine = (ClampValueCoroutine)this.create(scope, (Continuation)continuation);
      // The value returned by invokeSuspend is dropped, and invoke always yields Unit.
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ClampValueCoroutine(this.limit, this.valueState, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the resumed result carries a failure, it is rethrown before the state is read.
      ResultKt.throwOnFailure(result);
      // Keeps the stored value from exceeding the limit.
      if (((Number)this.valueState.getValue()).intValue() > this.limit) {
         // Only a strictly greater value is replaced. With limit 5, a stored 8 becomes 5, while a
         // stored 5 or 3 stays as it is. The state must hold a Number, or the cast above throws.
         this.valueState.setValue(this.limit);
      }

      return Unit.INSTANCE;
   }
}
