package app.ui;

/**
 * Coroutine body that lowers the stored value to limit when it is above it. Values at or below the
 * limit are left untouched.
 */
public final class ClampValueCoroutine extends M2.i_2 implements T2.e_2 {
   public final int limit;
   public final L.c0_2 valueState;

   public ClampValueCoroutine(int limit, L.c0_2 valueState, K2.d_2 continuation) {
      super(2, continuation);
      this.limit = limit;
      this.valueState = valueState;
   }

   @Override
   public final Object d(Object coroutineScope, Object continuation) {
      e3.u_2 scope = (e3.u_2)coroutineScope;
      // Builds a fresh copy bound to the given continuation and runs it at once. The scope
      // argument is not kept.
      ClampValueCoroutine coroutine = (ClampValueCoroutine)this.j((K2.d_2)continuation, scope);
      G2.B_2 unit = G2.B_2.a;
      coroutine.m(unit);
      return unit;
   }

   @Override
   public final K2.d_2 j(K2.d_2 continuation, Object value) {
      return new ClampValueCoroutine(this.limit, this.valueState, continuation);
   }

   @Override
   public final Object m(Object result) {
      G2.a_2.e(result);
      // Keeps the stored value from exceeding the limit.
      if (((Number)this.valueState.getValue()).intValue() > this.limit) {
         // With limit 5, a stored 8 becomes 5, while a stored 5 or 3 stays as it is.
         this.valueState.setValue(this.limit);
      }

      return G2.B_2.a;
   }
}
