package app.ui;

public final class CardContentLambda implements T2.e_2 {
   public final X.o_2 modifier;
   public final String label;
   public final float weight;
   public final T2.a_2 onClick;
   public final T2.a_2 content;
   public final int flags;
   public final int changed;

   public CardContentLambda(X.o_2 modifier, String label, float weight, T2.a_2 onClick, T2.a_2 content, int flags, int changed) {
      this.modifier = modifier;
      this.label = label;
      this.weight = weight;
      this.onClick = onClick;
      this.content = content;
      this.flags = flags;
      this.changed = changed;
   }

   /**
    * Re-invokes OrderActionButton with the captured arguments. flags is OR-ed with 1 before
    * L.d_2.W, so its lowest bit is always set here, and the incoming changedObject is ignored.
    */
   @Override
   public final Object d(Object composerObject, Object changedObject) {
      L.p_2 composer = (L.p_2)composerObject;
      GeoMath.OrderActionButton(this.modifier, this.label, this.weight, this.onClick, this.content, composer, L.d_2.W(this.flags | 1), this.changed);
      return G2.B_2.a;
   }
}
