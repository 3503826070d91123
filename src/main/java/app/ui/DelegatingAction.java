package app.ui;

public final class DelegatingAction implements T2.a_2 {
   public final T2.a_2 source;
   public final int mode;

   public DelegatingAction(T2.a_2 source, int mode) {
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final Object a() {
      // Both branches run the wrapped action and return the same unit value, so mode never changes
      // the outcome.
      switch (this.mode) {
         case 0:
            this.source.a();
            return G2.B_2.a;
         default:
            this.source.a();
            return G2.B_2.a;
      }
   }
}
